package com.drarenex.app.service

import android.Manifest
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.allowLocation
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.loggedIn
import com.drarenex.app.offline
import com.drarenex.app.online
import com.drarenex.app.start.Host
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Background location (G1, G2, G5, H2): positions reach the backend's me/trace without the map. */
@RunWith(AppTestRunner::class)
class LocationTrackingTest {
    private val app = RuntimeEnvironment.getApplication()

    // Place des Terreaux: far from Camille's stored position, so an alert there goes to Inès
    // only once her position is stored.
    private val terreaux = doubleArrayOf(45.7676, 4.8345)
    private val partDieu = doubleArrayOf(45.7605, 4.8597)

    @Test
    fun mapTrackingSendsPositionsThroughTheReceiver() {
        val host = loggedIn("token-ines")
        host.allowLocation()

        positionAtTerreauxIsSentAndStored(host)
    }

    @Test
    fun legacyFlagHandsTrackingToTheForegroundService() {
        val host = loggedIn("token-ines")
        host.allowLocation()
        host.location(terreaux[0], terreaux[1])
        host.settle(2000)

        useLegacyLocationTracking()
        passTime(host, 31)
        host.location(partDieu[0], partDieu[1])
        host.settle(2000)

        assertNotNull(host.service(LocationUpdatesService::class.java))
        assertTrue(host.notifications(), host.notifications().contains(
            "[foreground ${LocationUpdatesService::class.java.name}] Rescue Volunteers: Your location is shared"))
    }

    /**
     * The service sends each position, goes on after a failed send, and stops, with its sending,
     * once the flag is off: from then on the receiver alone sends.
     */
    @Test
    fun bootWithLegacyFlagStartsTheServiceThatSendsEachPosition() {
        PreferencesApi(app).saveToken("token-ines")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        useLegacyLocationTracking()
        val host = Host()

        host.broadcast("android.intent.action.BOOT_COMPLETED")
        host.settle(1000)
        assertTrue(host.notifications(), host.notifications().contains(
            "[foreground ${LocationUpdatesService::class.java.name}]"))
        offline()
        host.location(partDieu[0], partDieu[1])
        host.settle(2500)
        assertEquals(false, locationEvents().last())
        online()
        passTime(host, 31)
        positionAtTerreauxIsSentAndStored(host)

        FirebaseRemoteConfig.SERVER.clear()
        passTime(host, 31)
        host.location(partDieu[0], partDieu[1])
        host.settle(2500)
        assertNull(host.service(LocationUpdatesService::class.java))
        passTime(host, 31)
        positionAtTerreauxIsSentAndStored(host)
    }

    @Test
    fun bootStartsTracking() {
        PreferencesApi(app).saveToken("token-ines")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = Host()

        host.broadcast("android.intent.action.BOOT_COMPLETED")
        host.settle(1000)
        host.location(terreaux[0], terreaux[1])
        host.settle(2500)

        assertEquals(null, host.service(LocationUpdatesService::class.java))
        assertTrue(positionStored("token-ines", terreaux))
    }

    /** The device reports a position at the Terreaux: it is sent once, successfully, and the backend stores it for Inès. */
    private fun positionAtTerreauxIsSentAndStored(host: Host) {
        val before = locationEvents().size
        host.location(terreaux[0], terreaux[1])
        host.settle(2500)

        assertEquals(listOf(true), locationEvents().drop(before))
        assertTrue(positionStored("token-ines", terreaux))
    }

    /** The analytics "user_location_sent" events' success flags, oldest first. */
    private fun locationEvents() = FirebaseAnalytics.getInstance(app).events
        .filter { it.name == "user_location_sent" }
        .map { it.params.getBoolean("success") }

    /** The config server turns the remote flag on; the app's next fetch gets it. */
    private fun useLegacyLocationTracking() {
        FirebaseRemoteConfig.SERVER["useLegacyLocationTracking"] = "true"
    }

    @After
    fun serverForgetsTheFlag() = FirebaseRemoteConfig.SERVER.clear()

    private fun passTime(host: Host, seconds: Long) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        host.settle(300)
    }

    /** True when the backend has the user at that place: an alert raised there goes to that user. */
    private fun positionStored(token: String, at: DoubleArray): Boolean {
        val created = Backend.raiseAlert("token-lucas", at[0], at[1])
        return created.get("alert_id") != null && Backend.target(token).get("type").asString != "no_alert"
    }
}
