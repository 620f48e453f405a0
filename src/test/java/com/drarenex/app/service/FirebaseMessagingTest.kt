package com.drarenex.app.service

import android.content.Intent
import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.BackendLog
import com.drarenex.app.data.service.FirebaseNotificationService
import com.drarenex.app.loggedIn
import com.drarenex.app.pushAlert
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Firebase messaging: a new push token reaches the backend (G6), an alert push shows (G7). */
@RunWith(AppTestRunner::class)
class FirebaseMessagingTest {
    private val app = RuntimeEnvironment.getApplication()

    @get:Rule
    val backendLog = BackendLog()

    @Test
    fun newPushTokenIsSentToTheBackend() {
        val host = loggedIn("token-camille")

        val logged = backendLog.during {
            // What Firebase does when it issues the app a new registration token.
            app.startService(Intent(app, FirebaseNotificationService::class.java)
                .setAction("com.google.firebase.messaging.NEW_TOKEN")
                .putExtra("token", "fcm-token-renewed"))
            host.settle(2000)
        }

        // The backend answers 200 only to a signed-in user's non-empty token.
        assertEquals(listOf("[backend] POST /api/v1/auth/me/device -> 200"),
            logged.lines().filter { it.contains("me/device") })
    }

    @Test
    fun alertPushIsShownAsANotification() {
        Backend.raiseAlert("token-ines", 45.7560, 4.8300)
        val alert = Backend.target("token-camille")
        val host = loggedIn("token-camille")

        host.pushAlert(alert)
        host.settle(1000)

        assertEquals(listOf("[alert_notification_channel] Alert: Someone needs help nearby"),
            host.notifications().lines().filter { it.startsWith("[alert_notification_channel]") })
    }
}
