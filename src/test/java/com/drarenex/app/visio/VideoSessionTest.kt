/*
 * Accepts a call through the tray extra, then checks the session on VisioFragment: the permission
 * request, the connection state read from the presenter's visioManager, view visibility by
 * resource id, the back camera's flash mode and the dialogs that end a call. VideoCloud's
 * operatorJoins, operatorLeaves and operatorFails drive the remote side, and Robolectric's shadow
 * camera supplies the flash modes. Tests that grant CAMERA and RECORD_AUDIO up front skip the
 * permission request; the others answer it with host.permission.
 */
package com.drarenex.app.visio

import android.Manifest
import android.hardware.Camera
import android.view.View
import com.drarenex.app.AppTestRunner
import com.drarenex.app.R
import com.drarenex.app.callNotificationTapped
import com.drarenex.app.domain.manager.network.VisioManager
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.presentation.visio.VisioActivity
import com.drarenex.app.presentation.visio.fragment.VisioFragment
import com.drarenex.app.start.Host
import com.twilio.video.VideoCloud
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamera

/** E2: the video session after the call is accepted, on the Twilio stand-in and the device's camera. */
@RunWith(AppTestRunner::class)
class VideoSessionTest {
    private val app = RuntimeEnvironment.getApplication()
    private var host: Host? = null

    @After
    fun close() {
        host?.close()
    }

    /** The call comes in (the tray tap's extra) and the volunteer accepts it. */
    private fun acceptCall(): Host {
        callNotificationTapped("room-42")
        // Reuses the host already open, so a second call in the same test goes to the same app;
        // the first call creates the host and records it for @After.
        val host = (host ?: Host().also { host = it })
        host.settle(1000)
        host.tap("accept_button")
        host.settle(1000)
        return host
    }

    /**
     * Looks the fragment up in fragment_container each time, so the cast fails if another fragment
     * is shown.
     */
    private fun fragment() = (host!!.top() as VisioActivity).supportFragmentManager
            .findFragmentById(R.id.fragment_container) as VisioFragment

    /**
     * Resolves the view from its id name at run time; the !! fails if the top activity has no such
     * view, and isShown is also false when a parent is hidden.
     */
    private fun shown(id: String) = host!!.top().findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName))!!.isShown

    /** The phone's back camera (id 0) offers these flash modes. */
    private fun backCameraFlashModes(vararg modes: String) = Camera.open(0).run {
        // Sets the supported flash modes through Robolectric's shadow of the camera parameters,
        // then releases the camera so the app can open it.
        Shadow.extract<ShadowCamera.ShadowParameters>(parameters).setSupportedFlashModes(*modes)
        release()
    }

    /**
     * Reads the current flash mode by opening the same camera and releasing it straight after.
     */
    private fun flashMode() = Camera.open(0).run { parameters.flashMode.also { release() } }

    @Test
    fun grantedPermissionsStartTheSessionThenFlashlightSwapAndHangUp() {
        backCameraFlashModes("off", "on", "torch")
        val host = acceptCall()
        val request = shadowOf(host.top()).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), request.requestedPermissions)
        // Until the permissions are answered, no video view is shown.
        assertFalse(shown("main_video_view"))

        host.permission(true)
        host.settle(500)
        val manager = fragment().presenter.visioManager
        assertTrue(manager.getConnected())
        // Connected but with no remote video yet: the main view and its loader show, and the
        // secondary view stays hidden.
        assertTrue(shown("main_video_view") && shown("main_loader"))
        assertFalse(shown("secondary_video_view"))

        host.tap("enable_flashlight_button")
        host.settle(100)
        assertEquals("torch", flashMode())
        assertTrue(shown("disable_flashlight_button") && !shown("enable_flashlight_button"))
        host.tap("disable_flashlight_button")
        host.settle(100)
        assertEquals("off", flashMode())

        host.tap("swap_button")
        host.settle(100)
        assertTrue(shown("secondary_video_view") && !shown("main_video_view"))

        host.tap("hang_up_button")
        host.settle(300)
        assertTrue(host.screen().contains("Do you really want to end the video call?"))
        host.tap("android:button2")
        host.settle(1000)
        assertEquals(MainActivity::class.java, host.top().javaClass)
        assertFalse(manager.getConnected())
    }

    @Test
    fun deniedPermissionsStartNoSessionAndTheNextCallLeadsToTheSettings() {
        val host = acceptCall()
        host.permission(false)
        host.settle(500)
        assertFalse(fragment().presenter.visioManager.getConnected())
        assertFalse(shown("main_video_view"))
        // A denial on the first call shows no explanation dialog; that appears only when the next
        // call is accepted.
        assertFalse(host.screen().contains("dialog:"))

        host.tap("hang_up_button")
        host.settle(300)
        host.tap("android:button2")
        host.settle(1000)
        acceptCall()
        assertTrue(host.screen(), host.screen().contains("DialogTitle \"Camera access needed\""))
        host.tap("\"Settings\"")
        host.settle(300)
        // host.external lists intents that left the app; the settings screen's action must be
        // among them.
        assertTrue(host.external.toString(), host.external.any { it.contains("android.settings.APPLICATION_DETAILS_SETTINGS") })
    }

    @Test
    fun remoteVideoGoesToTheSecondaryViewAndSwapExchangesTheViews() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        acceptCall()
        // the operator joins after the volunteer's connection: the app listens to the newcomer
        val remote = VideoCloud.operatorJoins()!!
        val fragment = fragment()
        host!!.settle(300)
        // The remote track renders only into the secondary view; each swap moves it between the
        // two views.
        assertEquals(listOf(fragment.secondaryVideoView), remote.renderers)
        assertTrue(shown("main_video_view") && shown("secondary_video_view"))

        host!!.tap("swap_button")
        host!!.settle(100)
        assertEquals(listOf(fragment.mainVideoView), remote.renderers)
        host!!.tap("swap_button")
        host!!.settle(100)
        assertEquals(listOf(fragment.secondaryVideoView), remote.renderers)
    }

    @Test
    fun operatorHangUpAndConnectionFailureShowTheirDialogsAndReturnToTheMainScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val host = acceptCall()
        val manager = fragment().presenter.visioManager
        VideoCloud.operatorJoins()
        // Leaving right after joining brings up the Call ended dialog and the disconnect.
        VideoCloud.operatorLeaves()
        host.settle(300)
        assertTrue(host.screen().contains("DialogTitle \"Call ended\""))
        assertFalse(manager.getConnected())
        host.tap("\"OK\"")
        host.settle(1000)
        assertEquals(MainActivity::class.java, host.top().javaClass)

        acceptCall()
        // A second call in the same host; a failed connection shows its own dialog and also
        // returns to MainActivity.
        VideoCloud.operatorFails()
        host.settle(300)
        assertTrue(host.screen().contains("DialogTitle \"Connection failed\""))
        host.tap("\"OK\"")
        host.settle(1000)
        assertEquals(MainActivity::class.java, host.top().javaClass)
    }
}
