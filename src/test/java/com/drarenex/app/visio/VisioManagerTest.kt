/*
 * Exercises VisioManager under Robolectric. The first test follows a room through connect,
 * repeated connect, disconnect and a new connect, and checks that listeners passed while a room is
 * held get no events. The second test sets the back camera's supported flash modes and reads the
 * mode the camera has after enableFlashLight or disableFlashLight. Room callbacks come through the
 * main looper, so each step idles it before checking. Each test ends with releaseResources and
 * disconnect.
 */
package com.drarenex.app.visio

import android.hardware.Camera
import com.drarenex.app.AppTestRunner
import com.drarenex.app.domain.manager.network.RoomConnectionListener
import com.drarenex.app.domain.manager.network.VisioManager
import com.twilio.video.Room
import com.twilio.video.TwilioException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowLooper

/** The rules VisioManager keeps: one room while connecting or connected, and the flash mode it picks. */
@RunWith(AppTestRunner::class)
class VisioManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Records, in order, which room callbacks reached this one listener.
     */
    private class Events : RoomConnectionListener() {
        val seen = mutableListOf<String>()
        override fun onConnected(room: Room?) { seen += "connected" }
        override fun onDisconnected(room: Room?, twilioException: TwilioException?) { seen += "disconnected" }
    }

    @Test
    fun keepsTheRoomWhileConnectingOrConnectedAndOpensANewOneAfterDisconnect() {
        val manager = VisioManager()
        val first = Events()
        val connecting = Events()
        val connected = Events()
        val track = manager.connectToVideoRoom(app, "room-42", "twilio-token", first)
        // The manager counts as connected as soon as the call returns, before the looper has
        // delivered onConnected.
        assertTrue(manager.getConnected())
        // While the first room is still connecting, the same track comes back and the new listener
        // is not used.
        assertSame(track, manager.connectToVideoRoom(app, "room-42", "twilio-token", connecting))
        ShadowLooper.idleMainLooper()
        // After the room has connected, the same happens again.
        assertSame(track, manager.connectToVideoRoom(app, "room-42", "twilio-token", connected))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("connected"), first.seen)
        assertTrue(connecting.seen.isEmpty() && connected.seen.isEmpty())

        // Idling the looper delivers onDisconnected to the first listener, and getConnected turns
        // false.
        manager.disconnect()
        ShadowLooper.idleMainLooper()
        assertFalse(manager.getConnected())
        assertEquals(listOf("connected", "disconnected"), first.seen)

        val next = Events()
        // Once disconnected, a call opens a new room with a new track, and its listener gets
        // onConnected.
        assertNotSame(track, manager.connectToVideoRoom(app, "room-43", "twilio-token", next))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("connected"), next.seen)
        manager.releaseResources()
        manager.disconnect()
    }

    @Test
    fun flashlightPrefersTorchThenOnAndTurnsOffOnlyWhenOffered() {
        val manager = VisioManager()
        manager.connectToVideoRoom(app, "room-42", "twilio-token", RoomConnectionListener())
        // the back camera (id 0) offers these modes and is in "auto"; gives the mode after the action
        fun flashModeAfter(modes: Array<String>, action: () -> Unit): String {
            // The modes are set on a camera that is opened and released, so the action finds the
            // camera free. Opening it again reads what the action left.
            Camera.open(0).run {
                Shadow.extract<ShadowCamera.ShadowParameters>(parameters).setSupportedFlashModes(*modes)
                parameters.flashMode = "auto"
                release()
            }
            action()
            return Camera.open(0).run { parameters.flashMode.also { release() } }
        }

        // enable picks torch when offered, else on; with neither, the mode stays auto. disable
        // sets off only when off is offered.
        assertEquals("torch", flashModeAfter(arrayOf("auto", "on", "off", "torch")) { manager.enableFlashLight() })
        assertEquals("on", flashModeAfter(arrayOf("auto", "on", "off")) { manager.enableFlashLight() })
        assertEquals("auto", flashModeAfter(arrayOf("auto", "off")) { manager.enableFlashLight() })
        assertEquals("off", flashModeAfter(arrayOf("auto", "torch", "off")) { manager.disableFlashLight() })
        assertEquals("auto", flashModeAfter(arrayOf("auto", "torch")) { manager.disableFlashLight() })
        // a camera without flash has no list of flash modes at all
        val noFlash = { Camera.open(0).run { parameters.remove("flash-mode-values"); release() } }
        assertEquals("auto", flashModeAfter(arrayOf()) { noFlash(); manager.enableFlashLight() })
        assertEquals("auto", flashModeAfter(arrayOf()) { noFlash(); manager.disableFlashLight() })
        manager.releaseResources()
        manager.disconnect()
    }
}
