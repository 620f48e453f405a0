package com.drarenex.app.map

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE
import com.drarenex.app.Lyon.AMPERE_LAT
import com.drarenex.app.Lyon.AMPERE_LNG
import com.drarenex.app.Lyon.SAINT_JEAN
import com.drarenex.app.Lyon.SAINT_JEAN_LAT
import com.drarenex.app.Lyon.SAINT_JEAN_LNG
import com.drarenex.app.onTheMap
import com.drarenex.app.start.Host
import com.drarenex.app.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

/** MapPresenter's rule for reloading the defibrillators when the user moves the map. */
@RunWith(AppTestRunner::class)
class MapRulesTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    /** The finger drag that brings the camera to this point, at the current zoom (Web Mercator). */
    private fun dragTo(lat: Double, lng: Double) {
        val camera = host.camera()
        val world = 256 * RuntimeEnvironment.getApplication().resources.displayMetrics.density * 2.0.pow(camera.zoom.toDouble())
        fun x(lng: Double) = (lng + 180) / 360 * world
        fun y(lat: Double) = sin(lat * PI / 180).let { (0.5 - ln((1 + it) / (1 - it)) / (4 * PI)) * world }
        host.dragMap((x(camera.target.longitude) - x(lng)).toFloat(), (y(camera.target.latitude) - y(lat)).toFloat())
    }

    /**
     * Defibrillators added on the backend show only after a reload: a move within the refresh
     * distance (10 km at street level) or a zoom change of up to 5 levels keeps the markers; a move
     * beyond it, or a zoom change of more than 5 levels, reloads around the camera.
     */
    @Test
    fun reloadsBeyondTheRefreshDistanceOrFiveZoomLevels() {
        host = onTheMap("token-camille", 45.7578, 4.8320, CAMERA, RECORD_AUDIO)
        host.dragMap(20f, 0f)

        Backend.addDefibrillator("Bibliothèque Ampère", AMPERE)
        dragTo(AMPERE_LAT, AMPERE_LNG)
        assertEquals(host.screen(), 0, host.visibleMarkers().size)
        host.dragMap(-30000f, 0f)
        host.dragMap(30000f, 0f)
        assertEquals(AMPERE_LAT, host.camera().target.latitude, 1e-4)
        host.waitFor { host.visibleMarkers().isNotEmpty() }
        assertEquals(host.screen(), 1, host.visibleMarkers().size)

        Backend.addDefibrillator("Cathédrale Saint-Jean", SAINT_JEAN)
        host.pinchMap(1 / 22.6f)
        host.pinchMap(22.6f)
        dragTo(SAINT_JEAN_LAT, SAINT_JEAN_LNG)
        assertEquals(host.screen(), 0, host.visibleMarkers().size)
        host.pinchMap(1 / 64f)
        host.pinchMap(64f)
        assertEquals(18f, host.camera().zoom, 1e-3f)
        host.waitFor { host.visibleMarkers().isNotEmpty() }
        assertEquals(host.screen(), 1, host.visibleMarkers().size)
    }
}
