/*
 * Runs two alert scenarios on the map screen against the backend, where the app receives alerts
 * both from the backend on start and as pushed messages. The first checks how a pushed message is
 * judged against the alert already shown; the second, a carrier alert whose defibrillator is
 * missing, then retried. The host is created in each test and closed after it.
 */
package com.drarenex.app.map

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.Lyon.AMPERE
import com.drarenex.app.Lyon.AMPERE_LAT
import com.drarenex.app.Lyon.AMPERE_LNG
import com.drarenex.app.hasView
import com.drarenex.app.onTheMap
import com.drarenex.app.pushAlert
import com.drarenex.app.shows
import com.drarenex.app.start.Host
import com.drarenex.app.text
import com.drarenex.app.waitFor
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The rules under the alert jobs: MapPresenter.handleAlert's branches and AlertsManager's ordering and cancels. */
@RunWith(AppTestRunner::class)
class AlertRulesTest {
    private lateinit var host: Host

    @After
    fun close() = host.close()

    /**
     * A late message with an older status of the current alert is dropped; a cancel of another alert
     * clears the current one without the cancel notice.
     */
    @Test
    fun olderStatusesAndCancelsOfOtherAlertsAreNotShown() {
        // The alert is raised and accepted on the backend before the app starts, so the map opens
        // already at the fetch step.
        val alert = Backend.raiseAlert("token-ines", AMPERE_LAT, AMPERE_LNG)
        Backend.call("POST", "alerts/${alert["alert_id"].asInt}/accept", "token-camille")
        host = onTheMap("token-camille", 45.753420, 4.829510, CAMERA, RECORD_AUDIO)
        host.waitFor { host.showsText("alert_title", "Fetch the defibrillator") }
        assertEquals("Fetch the defibrillator", host.text("alert_title"))

        // The pushed alert still carries the status it had when raised, before the accept, so it
        // is older than the one shown and the title must not change.
        host.pushAlert(alert)
        host.settle(1500)
        assertEquals("Fetch the defibrillator", host.text("alert_title"))

        // Starts from the user's current alert record and points it at the next alert id, making
        // it a cancel of another alert.
        val otherCancel = Backend.target("token-camille")
        otherCancel.addProperty("alert_id", alert["alert_id"].asInt + 1)
        otherCancel.addProperty("type", "cancel")
        host.pushAlert(otherCancel)
        host.settle(1500)
        assertTrue(host.screen(), host.shows("NoAlertCardFragment"))
        assertFalse(host.screen(), host.hasView("android:message"))
    }

    /**
     * A carrier's alert whose defibrillator can't be loaded offers to try again; the retry shows the
     * card once the defibrillator exists.
     */
    @Test
    fun defibrillatorLoadFailureOffersRetry() {
        host = onTheMap("token-camille", 45.753420, 4.829510, CAMERA, RECORD_AUDIO)
        // A hand-built carrier alert pointing at defibrillator 9, which does not exist yet, so
        // loading it fails and the retry dialog opens.
        host.pushAlert(JsonParser().parse("""{"alert_id":7,"defibrillator_id":9,"type":"carrier",
            "location":{"latitude":$AMPERE_LAT,"longitude":$AMPERE_LNG},"address":"$AMPERE",
            "time_to_get":6,"distance":500,"status":"user.accepted"}""").asJsonObject)
        host.waitFor { host.hasView("android:message") }
        assertEquals("The defibrillator for this alert could not be loaded.", host.text("android:message"))

        // The retry only succeeds if the next defibrillator created gets id 9, so the test asserts
        // that assumption.
        assertEquals(9, Backend.addDefibrillator("Bibliothèque", AMPERE)["id"].asInt)
        host.tap("\"Try again\"")
        host.waitFor { host.showsText("alert_title", "Fetch the defibrillator") && host.visibleMarkers().isNotEmpty() }
        assertFalse(host.screen(), host.hasView("android:message"))
        assertEquals("Fetch the defibrillator", host.text("alert_title"))
        // Once loaded, the defibrillator is the only marker on the map.
        assertEquals(host.screen(), 1, host.visibleMarkers().size)
    }
}
