package com.drarenex.app.service

import android.Manifest
import com.drarenex.app.AppTestRunner
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.service.LocationUpdatesService
import com.drarenex.app.start.Host
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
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
        PreferencesApi(app).saveToken("token-ines")
        val host = Host().launch()
        host.settle(3500)
        host.tap("authorize")
        host.settle(300)
        host.permission(true)
        host.settle(1000)
        val before = locationEvents().size

        host.location(terreaux[0], terreaux[1])
        host.settle(2500)

        assertEquals(listOf(true), locationEvents().drop(before))
        assertTrue(positionStored("token-ines", terreaux))
    }

    @Test
    fun legacyFlagHandsTrackingToTheForegroundService() {
        PreferencesApi(app).saveToken("token-ines")
        val host = Host().launch()
        host.settle(3500)
        host.tap("authorize")
        host.settle(300)
        host.permission(true)
        host.settle(1000)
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
        val before = locationEvents().size
        host.location(terreaux[0], terreaux[1])
        host.settle(2500)

        assertEquals(listOf(true), locationEvents().drop(before))
        assertTrue(positionStored("token-ines", terreaux))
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

    /** The analytics "user_location_sent" events' success flags, oldest first. */
    private fun locationEvents() = FirebaseAnalytics.getInstance(app).events
        .filter { it.name == "user_location_sent" }
        .map { it.params.getBoolean("success") }

    /** The remote flag turned on: what the config server would give, through the defaults the app reads. */
    private fun useLegacyLocationTracking() {
        val field = FirebaseRemoteConfig::class.java.getDeclaredField("defaults")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        (field.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)["useLegacyLocationTracking"] = "true"
    }

    private fun passTime(host: Host, seconds: Long) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
        host.settle(300)
    }

    /** True when the backend has the user at that place: an alert raised there goes to that user. */
    private fun positionStored(token: String, at: DoubleArray): Boolean {
        val created = http("POST", "alerts/new", "token-lucas", "{\"latitude\":${at[0]},\"longitude\":${at[1]}}")
        return created.get("alert_id") != null && http("GET", "alerts/user-target", token).get("type").asString != "no_alert"
    }

    private fun http(method: String, path: String, token: String, body: String? = null): JsonObject {
        val c = URL(System.getProperty("api.base.url") + "/api/v1/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Api-Token", token)
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        return JsonParser().parse(text).asJsonObject
    }
}
