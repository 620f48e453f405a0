package com.drarenex.app.service

import android.Manifest
import android.location.Location
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.data.network.model.Alert
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.service.AlertNavigationService
import com.drarenex.app.data.service.ArrivalNotificationService
import com.drarenex.app.domain.di.module.AppModule
import com.drarenex.app.loggedIn
import com.drarenex.app.start.Host
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Navigation to an accepted alert (G3) and the arrival notification (G4). */
@RunWith(AppTestRunner::class)
class AlertNavigationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val navigation = "[navigation_notification_channel] Rescue Volunteers: "

    // Seed positions: Lucas is more than 1 km from every defibrillator (a rescuer), Camille close
    // to one (a carrier).
    private val lucas = doubleArrayOf(45.728310, 4.832140)
    private val camille = doubleArrayOf(45.753420, 4.829510)

    @Test
    fun acceptedAlertIsFollowedUntilArrival() {
        val alertAt = north(lucas, 400.0)
        Backend.raiseAlert("token-ines", alertAt[0], alertAt[1])
        val host = loggedIn("token-lucas", Manifest.permission.ACCESS_FINE_LOCATION)

        host.tap("alert_button")
        host.settle(2000)
        assertTrue(host.notifications(), host.notifications().contains(
            "[foreground ${AlertNavigationService::class.java.name}] Rescue Volunteers: On your way to the alert"))

        fix(host, north(alertAt, -120.0))
        assertEquals(navigation + "You are about one minute away", shown(host))
        fix(host, north(alertAt, -30.0))
        assertEquals(navigation + "You have arrived at the scene", shown(host))
        val target = Backend.target("token-lucas")
        assertEquals("user.arrived_to_alert", target.get("status").asString)
        assertTrue(target.toString(), target.get("distance").asInt in 25..35)
    }

    @Test
    fun distanceThresholdsDecideTheMessageAndTheArrival() {
        // Inès raises an alert near Camille, who carries the defibrillator beside her.
        val alertAt = north(camille, 300.0)
        val id = Backend.raiseAlert("token-ines", alertAt[0], alertAt[1]).get("alert_id").asInt
        val accepted = Backend.call("POST", "alerts/$id/accept", "token-camille")
        assertEquals("carrier", accepted.get("type").asString)
        PreferencesApi(app).saveToken("token-camille")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = Host()

        // An accepted carrier is sent to the defibrillator first: no "one minute", no arrival on the backend.
        val defibrillator = Backend.call("GET", "defibrillators/${accepted["defibrillator_id"].asInt}", "token-camille")
        assertEquals(defibrillator["location"], accepted["location"])
        assertEquals(defibrillator["address"], accepted["address"])
        val defibrillatorAt = accepted["location"].asJsonObject.let { doubleArrayOf(it["latitude"].asDouble, it["longitude"].asDouble) }
        navigate(host, accepted)
        fix(host, north(defibrillatorAt, 145.0))
        assertEquals(navigation + "On your way to the alert", shown(host))
        fix(host, north(defibrillatorAt, 55.0))
        assertEquals(navigation + "You have arrived at the defibrillator", shown(host))
        assertEquals("user.accepted", Backend.target("token-camille").get("status").asString)

        // With the defibrillator picked up, the app navigates again with the arrive answer: the scene.
        val arrived = Backend.call("POST", "alerts/$id/arrive", "token-camille")
        assertEquals(alertAt[0], arrived["location"].asJsonObject["latitude"].asDouble, 1e-9)
        navigate(host, arrived)
        fix(host, north(alertAt, 145.0))
        assertEquals(navigation + "You are about one minute away", shown(host))
        fix(host, north(alertAt, 155.0))
        assertEquals(navigation + "On your way to the alert", shown(host))
        fix(host, north(alertAt, 65.0))
        assertEquals(navigation + "You are about one minute away", shown(host))
        assertEquals("user.arrived_to_defibrillator", Backend.target("token-camille").get("status").asString)
        fix(host, north(alertAt, 55.0))
        assertEquals(navigation + "You have arrived at the scene", shown(host))
        assertEquals("user.arrived_to_alert", Backend.target("token-camille").get("status").asString)
    }

    @Test
    fun arrivalNotificationStaysUntilTheMapShows() {
        PreferencesApi(app).saveToken("token-camille")
        val host = Host()
        app.startService(ArrivalNotificationService.newIntent(app, "You have arrived at the scene"))
        host.settle(500)
        assertEquals(navigation + "You have arrived at the scene", host.notifications().trim())

        host.launch()
        host.settle(3500)
        assertEquals("", host.notifications())
        assertNull(host.service(ArrivalNotificationService::class.java))
    }

    /** Starts navigation as MainActivity does: the running one stops, a new one takes the alert. */
    private fun navigate(host: Host, alert: JsonObject) {
        val intent = AlertNavigationService.newIntent(app,
            AppModule(app as SaveLifeApplication).provideGson().fromJson(alert, Alert::class.java))
        app.stopService(intent)
        app.startForegroundService(intent)
        host.settle(500)
    }

    /** The device reports a position after the service's 10 s interval. */
    private fun fix(host: Host, at: DoubleArray) {
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        host.location(at[0], at[1])
        host.settle(1500)
    }

    /** The notification the app shows on its navigation channel. */
    private fun shown(host: Host) = host.notifications().lines().single { it.startsWith(navigation) }

    /** A point that many metres north (south when negative) of the given one. */
    private fun north(from: DoubleArray, metres: Double): DoubleArray {
        val degree = FloatArray(1)
        Location.distanceBetween(from[0], from[1], from[0] + 0.01, from[1], degree)
        return doubleArrayOf(from[0] + 0.01 * metres / degree[0], from[1])
    }
}
