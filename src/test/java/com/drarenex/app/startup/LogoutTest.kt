/*
 * Drives each logout path through Host and checks both sides of the session: the device (top
 * activity, stored token, Firebase instance token) and the backend's view of the token through
 * Backend.answer on auth/me. Each test assigns the lateinit host first, because the @After close
 * reads it and would throw if a test never set it. The BackendLog rule captures the backend's
 * request lines, so a test can assert that a call was or was not made.
 */
package com.drarenex.app.startup

import com.drarenex.app.AppTestRunner
import com.drarenex.app.Backend
import com.drarenex.app.BackendLog
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.offline
import com.drarenex.app.online
import com.drarenex.app.onTheMap
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.openProfile
import com.drarenex.app.react.onboarding.OnboardingActivity
import com.drarenex.app.start.Host
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * A4: logout from the profile (server logout, then alerts, Firebase id and token cleared, onboarding
 * shown) and the forced logout of an expired token (no server call). The backend's requests are
 * read from its log on standard output.
 */
@RunWith(AppTestRunner::class)
class LogoutTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: Host

    @get:Rule
    val backendLog = BackendLog()

    @After
    fun close() = host.close()

    @Test
    fun logoutEndsTheSessionOnTheServerAndOnTheDevice() {
        host = openProfile("token-camille")
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.profile.ProfileFragment"))
        // Read before the logout so the test can show that the Firebase instance token was
        // replaced, not kept.
        val firebaseToken = FirebaseInstanceId.getInstance().token

        host.tap("logout")
        host.settle(1500)

        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertNull(PreferencesApi(app).getToken())
        assertNotEquals(firebaseToken, FirebaseInstanceId.getInstance().token)
        // A 401 on auth/me shows that the server ended the session, not only the device.
        assertEquals(401, Backend.answer("GET", "auth/me", "token-camille").code)
    }

    /** The closing map's reload after the logout neither logs out again nor navigates: the next login stays. */
    @Test
    fun loginAfterLogoutStaysOnTheMap() {
        host = onTheMap("token-ines", 45.7578, 4.8320)
        host.menu("my_profile")
        host.settle(2000)
        host.tap("logout")
        host.settle(2000)
        assertEquals(OnboardingActivity::class.java, host.top().javaClass)

        // Plays the onboarding's JavaScript handing over another user's token, so the test can
        // check that the map opened after the logout does not fall back to onboarding.
        host.js("OnboardingModule", "onboardingFinished", """{"token":"token-camille"}""")
        host.settle(5000)
        assertEquals(MainActivity::class.java, host.top().javaClass)
        assertEquals("token-camille", PreferencesApi(app).getToken())
        // No dialog on screen: the new login reached the map with nothing left over from the
        // logout.
        assertFalse(host.screen(), host.screen().contains("dialog"))
    }

    /** A failed server logout keeps the session; a token the server has already ended is logged out. */
    @Test
    fun failedServerLogoutKeepsTheSessionUnlessTheServerEndedIt() {
        host = openProfile("token-camille")
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.profile.ProfileFragment"))
        // With the network off the server logout fails, and the assertions below check that
        // nothing local was cleared.
        offline()

        host.tap("logout")
        host.settle(1500)

        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.main.profile.ProfileFragment"))
        assertEquals("token-camille", PreferencesApi(app).getToken())
        assertEquals(200, Backend.answer("GET", "auth/me", "token-camille").code)

        online()
        // Ends the session on the server directly, so the next tap's logout meets a token the
        // server no longer accepts and the app logs out locally.
        Backend.call("GET", "auth/logout", "token-camille")
        host.tap("logout")
        host.settle(1500)
        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertNull(PreferencesApi(app).getToken())
    }

    @Test
    fun expiredTokenIsLoggedOutWithoutServerCall() {
        PreferencesApi(app).saveToken("token-expired")
        host = Host().launch()
        // The splash's usual 4.5 s, then more time for the map's user-target request to get its
        // 401 and the forced logout to finish.
        host.settle(4500)
        host.settle(1500)

        assertTrue(backendLog.text().contains("GET /api/v1/alerts/user-target -> 401"))
        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertNull(PreferencesApi(app).getToken())
        assertFalse(backendLog.text().contains("auth/logout"))
    }
}
