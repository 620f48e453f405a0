package com.drarenex.app.service

import android.content.Intent
import com.drarenex.app.AppTestRunner
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.data.service.FirebaseNotificationService
import com.drarenex.app.start.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** Firebase messaging: a new push token reaches the backend (G6), an alert push shows (G7). */
@RunWith(AppTestRunner::class)
class FirebaseMessagingTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun newPushTokenIsSentToTheBackend() {
        PreferencesApi(app).saveToken("token-camille")
        val host = Host().launch()
        host.settle(3500)

        val backendLog = backendLog {
            // What Firebase does when it issues the app a new registration token.
            app.startService(Intent(app, FirebaseNotificationService::class.java)
                .setAction("com.google.firebase.messaging.NEW_TOKEN")
                .putExtra("token", "fcm-token-renewed"))
            host.settle(2000)
        }

        // The backend answers 200 only to a signed-in user's non-empty token.
        assertEquals(listOf("[backend] POST /api/v1/auth/me/device -> 200"),
            backendLog.lines().filter { it.contains("me/device") })
    }

    @Test
    fun alertPushIsShownAsANotification() {
        http("POST", "alerts/new", "token-ines", "{\"latitude\":45.7560,\"longitude\":4.8300}")
        val alert = http("GET", "alerts/user-target", "token-camille")
        PreferencesApi(app).saveToken("token-camille")
        val host = Host().launch()
        host.settle(3500)

        host.push("{\"data\": {\"alert\": $alert}, \"notification\": {\"title\": \"Alert\", \"body\": \"Someone needs help nearby\"}}")
        host.settle(1000)

        assertEquals(listOf("[alert_notification_channel] Alert: Someone needs help nearby"),
            host.notifications().lines().filter { it.startsWith("[alert_notification_channel]") })
    }

    private fun http(method: String, path: String, token: String, body: String? = null): String {
        val c = URL(System.getProperty("api.base.url") + "/api/v1/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Api-Token", token)
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    }

    /** What the backend stand-in logs (one line a request) while the block runs. */
    private fun backendLog(block: () -> Unit): String {
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        try {
            block()
        } finally {
            System.setOut(out)
        }
        return log.toString()
    }
}
