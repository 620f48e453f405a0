/*
 * Launches the app through Host from different starting states (stored token or none, offline, a
 * call extra) and reads where the splash leads from the top activity and the backend log. The last
 * test builds an unauthorized error handler with three recording callbacks and feeds it errors
 * from a real profile request or from hand-made RetrofitExceptions, checking which callback each
 * kind reaches. The field host is nullable and is set inside each test, so @After closes it only
 * when a test got that far.
 */
package com.drarenex.app.startup

import com.drarenex.app.AppTestRunner
import com.drarenex.app.BackendLog
import com.drarenex.app.callNotificationTapped
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.model.network.RetrofitException
import com.drarenex.app.offline
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler
import com.drarenex.app.presentation.main.MainActivity
import com.drarenex.app.presentation.splash.SplashActivity
import com.drarenex.app.presentation.visio.VisioActivity
import com.drarenex.app.react.onboarding.OnboardingActivity
import com.drarenex.app.start.Host
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

/**
 * A2: the launcher's splash fetches the medical resources, sends the push token of a logged-in user
 * and opens the map or the onboarding; its errors go through the unauthorized error handler. The
 * backend's requests are read from its log on standard output.
 */
@RunWith(AppTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()
    private var host: Host? = null

    @get:Rule
    val backendLog = BackendLog()

    @After
    fun close() {
        host?.close()
    }

    @Test
    fun loggedInUserGetsResourcesPushTokenSentAndTheMap() {
        PreferencesApi(app).saveToken("token-camille")
        val host = Host().launch().also { host = it }
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.splash.fragment.SplashFragment"))

        // The same 4.5 s used throughout for the splash to finish its requests and open the next
        // screen.
        host.settle(4500)

        assertEquals(MainActivity::class.java, host.top().javaClass)
        assertTrue(backendLog.text().contains("GET /api/v1/resources/medical-skills -> 200"))
        assertTrue(backendLog.text().contains("GET /api/v1/resources/medical-specializations -> 200"))
        assertTrue(backendLog.text().contains("POST /api/v1/auth/me/device -> 200"))
    }

    @Test
    fun withoutTokenTheSplashLeadsToOnboardingWithoutSendingThePushToken() {
        val host = Host().launch().also { host = it }
        host.settle(4500)

        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertFalse(backendLog.text().contains("auth/me/device"))
    }

    @Test
    fun offlineTheSplashChecksTheStoredUserAgainAndOpensTheMap() {
        offline()
        PreferencesApi(app).saveToken("token-camille")
        val host = Host().launch().also { host = it }
        host.settle(4500)

        assertEquals(MainActivity::class.java, host.top().javaClass)
        // Offline, no resources request is logged, yet the map still opens from the stored token.
        assertFalse(backendLog.text().contains("resources/medical-skills"))
    }

    @Test
    fun callExtraOfALoggedInUserOpensTheVideoCall() {
        // Set up before Host is created, so the splash starts with the call extra as if opened
        // from the tray.
        callNotificationTapped("room-7")
        val host = Host().also { host = it }
        host.settle(1000)

        assertEquals(VisioActivity::class.java, host.top().javaClass)
    }

    @Test
    fun unauthorizedHandlerSendsAuthErrorsToReloginConnectionErrorsToRecheckAndTheRestToCommon() {
        val host = Host().launch().also { host = it }
        val auth = (host.top() as SplashActivity).authenticationManager
        val called = mutableListOf<String>()
        val handler = ErrorHandler.createUnauthorizedHandler({ called += "relogin" }, { called += "connection" }, { called += "common" })
        // Subscribes to the profile request and returns the error it ends with; the !! fails the
        // test if the request succeeded or had not finished within the settle.
        fun profileError(): Throwable {
            var error: Throwable? = null
            auth.getMyProfileInfo().subscribe({}, { error = it })
            host.settle(1000)
            return error!!
        }

        handler.handleUnauthorized(profileError())  // no stored token: no request, no expired session
        PreferencesApi(app).saveToken("token-unknown")
        handler.handleUnauthorized(profileError())  // the backend's 401
        // A 403 also counts as an auth error and goes to relogin.
        handler.handleUnauthorized(RetrofitException("403", Response.error<Any>(403, ResponseBody.create(null, "")), null))
        offline()
        handler.handleUnauthorized(profileError())
        // Any other HTTP status, here 500, falls through to the common callback.
        handler.handleUnauthorized(RetrofitException("500", Response.error<Any>(500, ResponseBody.create(null, "")), null))

        assertEquals(listOf("common", "relogin", "relogin", "connection", "common"), called)
        assertTrue(backendLog.text().contains("GET /api/v1/auth/me -> 401"))
    }
}
