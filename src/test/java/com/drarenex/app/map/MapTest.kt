package com.drarenex.app.map

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.BELLECOUR_LAT
import com.drarenex.app.Lyon.BELLECOUR_LNG
import com.drarenex.app.allowLocation
import com.drarenex.app.hasView
import com.drarenex.app.loggedIn
import com.drarenex.app.mapView
import com.drarenex.app.myLocationDot
import com.drarenex.app.onTheMap
import com.drarenex.app.shows
import com.drarenex.app.start.Host
import com.drarenex.app.text
import com.drarenex.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.math.abs

/** B3 the map around the user, B11 the permission and activation cards, B12 GPS switched off. */
@RunWith(AppTestRunner::class)
class MapTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    /**
     * B3: once location is allowed, the first fix centres the map on the user at street level, the
     * defibrillators around come from the backend (clustered when zoomed out), the position is sent
     * to the backend, and the my-location button brings the map back to the user.
     */
    @Test
    fun mapCentresOnTheUserWithTheDefibrillatorsAround() {
        host = loggedIn("token-camille")
        assertTrue(host.screen(), host.shows("LocationPermissionCardFragment"))
        assertTrue(host.allowLocation())
        host.location(45.7578, 4.8320)
        host.waitFor { host.visibleMarkers().isNotEmpty() }
        host.settle(1000)

        val camera = host.camera()
        assertEquals(18f, camera.zoom)
        assertEquals(45.7578, camera.target.latitude, 1e-6)
        assertEquals(4.8320, camera.target.longitude, 1e-6)
        val map = host.mapView()
        val dot = host.myLocationDot()
        assertNotNull(host.screen(), dot)
        assertTrue(abs(dot!!.left + dot.width / 2 - map.width / 2) <= 2)
        // the Bellecour defibrillator, a few metres from the user
        assertEquals(host.screen(), 1, host.visibleMarkers().size)

        // her position reached the backend: an alert raised at Bellecour goes to her, from there
        val alert = Backend.raiseAlert("token-ines", BELLECOUR_LAT, BELLECOUR_LNG)
        assertEquals(alert["alert_id"], Backend.target("token-camille")["alert_id"])
        assertTrue(alert.toString(), alert["distance"].asInt < 20)

        // zoomed out over Lyon, its eight defibrillators are grouped
        host.pinchMap(1 / 64f)
        host.waitFor { host.visibleMarkers().size > 1 }
        assertTrue(host.screen(), host.visibleMarkers().size in 2..7)

        host.dragMap(150f, 150f)
        assertTrue(abs(host.camera().target.latitude - 45.7578) > 0.01)
        host.tap("layout_my_location_button")
        host.settle(500)
        assertEquals(45.7578, host.camera().target.latitude, 1e-6)
        assertEquals(18f, host.camera().zoom)
    }

    /**
     * B11: the location card asks again after a refusal; with location switched off on the device
     * the activation card follows and leads to the location settings.
     */
    @Test
    fun locationPermissionThenActivationCard() {
        host = loggedIn("token-camille")
        host.locationSwitch(false)
        host.tap("authorize")
        host.settle(300)
        assertTrue(host.permission(false))
        host.settle(1000)
        assertTrue(host.screen(), host.shows("LocationPermissionCardFragment"))

        host.tap("authorize")
        host.settle(300)
        assertTrue(host.permission(true))
        host.settle(1000)
        assertTrue(host.screen(), host.shows("LocationActivationCardFragment"))
        host.tap("authorize")
        host.settle(300)
        assertTrue(host.external.toString(), host.external.any { it.contains("action=android.settings.LOCATION_SOURCE_SETTINGS") })
    }

    /** B11: without camera and microphone the visio card shows; once allowed, the no-alert card does. */
    @Test
    fun visioPermissionsCard() {
        host = onTheMap("token-camille", 45.7578, 4.8320)
        host.waitFor { host.shows("VisioPermissionsCardFragment") }
        assertTrue(host.screen(), host.shows("VisioPermissionsCardFragment"))
        host.tap("authorize")
        host.settle(300)
        assertTrue(host.permission(true))
        host.waitFor { host.hasView("call_samu") }
        assertTrue(host.screen(), host.shows("NoAlertCardFragment"))
        assertEquals("Call 15 (SAMU)", host.text("call_samu"))
    }

    /** B12: location switched off while on the map: the system's broadcast brings the activation card. */
    @Test
    fun gpsSwitchedOffBringsTheActivationCard() {
        host = onTheMap("token-camille", 45.7578, 4.8320, CAMERA, RECORD_AUDIO)
        host.waitFor { host.hasView("call_samu") }
        assertTrue(host.screen(), host.shows("NoAlertCardFragment"))
        host.locationSwitch(false)
        host.settle(1000)
        assertTrue(host.screen(), host.shows("LocationActivationCardFragment"))
        assertFalse(host.screen(), host.hasView("call_samu"))
    }
}
