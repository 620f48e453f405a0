package com.drarenex.app.startup

import android.content.Context
import android.net.ConnectivityManager
import com.drarenex.app.AppTestRunner
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.react.onboarding.OnboardingActivity
import com.drarenex.app.start.Host
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * A4: logout from the profile (server logout, then alerts, Firebase id and token cleared, onboarding
 * shown) and the forced logout of an expired token (no server call). The backend's requests are
 * read from its log on standard output.
 */
@RunWith(AppTestRunner::class)
class LogoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private val originalOut = System.out
    private val log = ByteArrayOutputStream()
    private lateinit var host: Host

    @Before
    fun captureBackendLog() {
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                synchronized(log) { log.write(b) }
                originalOut.write(b)
            }
        }, true))
    }

    @After
    fun close() {
        host.close()
        System.setOut(originalOut)
    }

    private fun backendLog() = synchronized(log) { log.toString() }

    private fun openProfile(token: String) {
        PreferencesApi(app).saveToken(token)
        host = Host().launch()
        host.settle(4500)
        host.menu("my_profile")
        host.settle(1500)
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.profile.ProfileFragment"))
    }

    private fun status(path: String, token: String): Int {
        val connection = URL(System.getProperty("api.base.url") + "/api/v1/" + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Api-Token", token)
        return connection.responseCode
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndOnTheDevice() {
        openProfile("token-camille")
        val firebaseToken = FirebaseInstanceId.getInstance().token

        host.tap("logout")
        host.settle(1500)

        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertNull(PreferencesApi(app).getToken())
        assertNotEquals(firebaseToken, FirebaseInstanceId.getInstance().token)
        assertEquals(401, status("auth/me", "token-camille"))
    }

    @Test
    fun failedServerLogoutKeepsTheSession() {
        openProfile("token-camille")
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        host.tap("logout")
        host.settle(1500)

        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.profile.ProfileFragment"))
        assertEquals("token-camille", PreferencesApi(app).getToken())
        assertEquals(200, status("auth/me", "token-camille"))
    }

    @Test
    fun expiredTokenIsLoggedOutWithoutServerCall() {
        PreferencesApi(app).saveToken("token-expired")
        host = Host().launch()
        host.settle(4500)
        host.settle(1500)

        assertTrue(backendLog().contains("GET /api/v1/alerts/user-target -> 401"))
        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertNull(PreferencesApi(app).getToken())
        assertFalse(backendLog().contains("auth/logout"))
    }
}
