package com.drarenex.app.map

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE_LAT
import com.drarenex.app.Lyon.AMPERE_LNG
import com.drarenex.app.data.service.AlertNavigationService
import com.drarenex.app.hasView
import com.drarenex.app.onTheMap
import com.drarenex.app.pushAlert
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** B4 alert sync, B5 alert push, B6 accept, B7 arrive, B8 navigation, B9 call, B10 cancelled notice. */
@RunWith(AppTestRunner::class)
class AlertsTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    /** Camille, where the seed has her: her alerts make her carry the Carnot defibrillator. */
    private fun camille(vararg granted: String) = onTheMap("token-camille", 45.753420, 4.829510, *granted)

    /** Lucas, where the seed has him: no defibrillator near, he goes to the scene directly. */
    private fun lucas() = onTheMap("token-lucas", 45.728310, 4.832140)

    private fun status(token: String) = Backend.target(token)["status"].asString

    /** B4: an alert assigned to the user on the backend shows on the map as the alert card to accept. */
    @Test
    fun assignedAlertShowsTheAcceptCard() {
        val alert = Backend.raiseAlert("token-ines", AMPERE_LAT, AMPERE_LNG)
        host = camille()
        host.waitFor { host.showsText("alert_title", "New alert") }
        assertTrue(host.screen(), host.shows("AlertCardFragment"))
        assertEquals("${alert["distance"].asInt} m", host.text("alert_distance_text"))
        assertEquals("${alert["time_to_get"].asInt} min", host.text("alert_time_text"))
        assertEquals("Accept", host.text("alert_button"))
        assertTrue(host.screen(), host.visibleMarkers().isEmpty())
    }

    /** B5: an alert push reaches the map and posts a notification whose tap brings the map back. */
    @Test
    fun alertPushShowsTheCardAndANotificationThatOpensTheMap() {
        host = camille(CAMERA, RECORD_AUDIO)
        host.waitFor { host.hasView("call_samu") }
        assertTrue(host.screen(), host.shows("NoAlertCardFragment"))
        host.menu("partners")
        host.settle(1000)
        Backend.raiseAlert("token-ines", AMPERE_LAT, AMPERE_LNG)
        host.pushAlert(Backend.target("token-camille"), "Alert", "Someone needs help nearby")
        host.settle(1000)
        assertTrue(host.notifications(), host.notifications().contains("[alert_notification_channel] Alert: Someone needs help nearby"))

        val nm = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(nm).allNotifications.single().contentIntent.send()
        host.waitFor { host.showsText("alert_title", "New alert") }
        assertTrue(host.screen(), host.shows("MapFragment"))
        assertTrue(host.screen(), host.shows("AlertCardFragment"))
        assertEquals("New alert", host.text("alert_title"))
    }

    /**
     * B6: accepting moves the alert on the backend, starts the navigation service, and the card now
     * leads to the defibrillator, loaded from the backend and shown on the map.
     */
    @Test
    fun acceptStartsNavigationTowardsTheDefibrillator() {
        val alert = Backend.raiseAlert("token-ines", AMPERE_LAT, AMPERE_LNG)
        host = camille()
        host.waitFor { host.showsText("alert_button", "Accept") }
        host.tap("alert_button")
        host.waitFor { host.showsText("alert_title", "Fetch the defibrillator") && host.visibleMarkers().isNotEmpty() }
        assertEquals("user.accepted", status("token-camille"))
        assertEquals("Fetch the defibrillator", host.text("alert_title"))
        assertEquals(alert["address"].asString, host.text("address"))
        assertEquals("I have arrived", host.text("alert_button"))
        assertNotNull(host.service(AlertNavigationService::class.java))
        assertTrue(host.notifications(), host.notifications().contains("On your way to the alert"))
        assertEquals(host.screen(), 1, host.visibleMarkers().size)
    }

    /** B7: a carrier declares arrival twice: at the defibrillator, then at the scene. */
    @Test
    fun arriveAtTheDefibrillatorThenAtTheScene() {
        val alert = Backend.raiseAlert("token-ines", AMPERE_LAT, AMPERE_LNG)
        Backend.call("POST", "alerts/${alert["alert_id"].asInt}/accept", "token-camille")
        host = camille()
        host.waitFor { host.showsText("alert_title", "Fetch the defibrillator") }
        assertEquals("Fetch the defibrillator", host.text("alert_title"))

        host.tap("alert_button")
        host.waitFor { host.showsText("alert_title", "Go to the scene") }
        assertEquals("user.arrived_to_defibrillator", status("token-camille"))
        assertEquals("Go to the scene", host.text("alert_title"))
        assertNotNull(host.service(AlertNavigationService::class.java))

        host.tap("alert_button")
        host.waitFor { host.showsText("alert_title", "You have arrived at the scene") }
        assertEquals("user.arrived_to_alert", status("token-camille"))
        assertEquals("You have arrived at the scene", host.text("alert_title"))
        assertFalse(host.hasView("alert_button"))
    }

    /**
     * B8: a rescuer's card shows the scene on the map; its navigation button opens turn-by-turn
     * navigation in the maps app, or the maps app's store page when there is none.
     */
    @Test
    fun navigationButtonOpensMapsOrItsStorePage() {
        val alert = Backend.raiseAlert("token-ines", 45.7300, 4.8330)
        Backend.call("POST", "alerts/${alert["alert_id"].asInt}/accept", "token-lucas")
        host = lucas()
        host.waitFor { host.showsText("alert_title", "Go to the scene") && host.visibleMarkers().isNotEmpty() }
        assertEquals("Go to the scene", host.text("alert_title"))
        assertEquals(host.screen(), 1, host.visibleMarkers().size)

        host.tap("maps_button")
        host.settle(500)
        assertEquals("google.navigation:q=45.73,4.833#Intent;package=com.google.android.apps.maps;end", host.external.last())

        val maps = android.content.ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            clearIntentFilterForActivity(maps)
            removePackage(maps.packageName)
        }
        host.tap("maps_button")
        host.settle(500)
        assertEquals(Intent.parseUri(host.external.last(), 0).data.toString(),
            "http://play.google.com/store/apps/details?id=com.google.android.apps.maps")
    }

    /** B9: the call button, once confirmed and the phone allowed, calls the SAMU and raises an alert. */
    @Test
    fun callButtonCallsTheSamuAndRaisesAnAlert() {
        host = onTheMap("token-camille", 45.7578, 4.8320, CAMERA, RECORD_AUDIO)
        host.tap("call_samu")
        host.settle(300)
        host.tap("\"Continue\"")
        host.settle(500)
        assertTrue(host.permission(true))
        host.waitFor { host.external.isNotEmpty() }
        host.settle(1000)

        assertTrue(host.external.toString(), host.external.contains("tel:15#Intent;action=android.intent.action.CALL;end"))
        val alert = Backend.target("token-lucas")
        assertEquals("rescuer", alert["type"].asString)
        assertEquals(45.7578, alert["location"].asJsonObject["latitude"].asDouble, 1e-9)
        assertEquals(4.8320, alert["location"].asJsonObject["longitude"].asDouble, 1e-9)
    }

    /** B10: the operator cancels the alert: the notice shows over the no-alert card. */
    @Test
    fun cancelledAlertShowsTheNotice() {
        Backend.raiseAlert("token-ines", AMPERE_LAT, AMPERE_LNG)
        host = camille(CAMERA, RECORD_AUDIO)
        host.waitFor { host.shows("AlertCardFragment") }
        assertTrue(host.screen(), host.shows("AlertCardFragment"))

        val cancel = Backend.target("token-camille")
        cancel.addProperty("type", "cancel")
        cancel.addProperty("status", "user.canceled")
        host.pushAlert(cancel, "Alert cancelled", "Thank you")
        host.settle(1500)
        assertTrue(host.screen(), host.shows("NoAlertCardFragment"))
        assertEquals("This alert has been cancelled. Thank you for your help.", host.text("android:message"))
        host.tap("\"OK\"")
        host.settle(300)
        assertFalse(host.screen(), host.hasView("android:message"))
        assertTrue(host.hasView("call_samu"))
    }
}
