package com.drarenex.app.startup

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.drarenex.app.AppTestRunner
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.model.network.RetrofitException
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/**
 * A2: the launcher's splash fetches the medical resources, sends the push token of a logged-in user
 * and opens the map or the onboarding; its errors go through the unauthorized error handler. The
 * backend's requests are read from its log on standard output.
 */
@RunWith(AppTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()
    private val originalOut = System.out
    private val log = ByteArrayOutputStream()
    private var host: Host? = null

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
        host?.close()
        System.setOut(originalOut)
    }

    private fun backendLog() = synchronized(log) { log.toString() }

    private fun offline() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
    }

    @Test
    fun loggedInUserGetsResourcesPushTokenSentAndTheMap() {
        PreferencesApi(app).saveToken("token-camille")
        val host = Host().launch().also { host = it }
        assertTrue(host.screen().contains("fragment: com.drarenex.app.presentation.splash.fragment.SplashFragment"))

        host.settle(4500)

        assertEquals(MainActivity::class.java, host.top().javaClass)
        assertTrue(backendLog().contains("GET /api/v1/resources/medical-skills -> 200"))
        assertTrue(backendLog().contains("GET /api/v1/resources/medical-specializations -> 200"))
        assertTrue(backendLog().contains("POST /api/v1/auth/me/device -> 200"))
    }

    @Test
    fun withoutTokenTheSplashLeadsToOnboardingWithoutSendingThePushToken() {
        val host = Host().launch().also { host = it }
        host.settle(4500)

        assertEquals(OnboardingActivity::class.java, host.top().javaClass)
        assertFalse(backendLog().contains("auth/me/device"))
    }

    @Test
    fun offlineTheSplashChecksTheStoredUserAgainAndOpensTheMap() {
        offline()
        PreferencesApi(app).saveToken("token-camille")
        val host = Host().launch().also { host = it }
        host.settle(4500)

        assertEquals(MainActivity::class.java, host.top().javaClass)
        assertFalse(backendLog().contains("resources/medical-skills"))
    }

    @Test
    fun callExtraOfALoggedInUserOpensTheVideoCall() {
        PreferencesApi(app).saveToken("token-camille")
        // a tap on the call's tray notification starts the launcher with the push data as extras
        app.startActivity(Intent(app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("call", """{"room_id":"room-7","access_token":"twilio-token"}"""))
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
        fun profileError(): Throwable {
            var error: Throwable? = null
            auth.getMyProfileInfo().subscribe({}, { error = it })
            host.settle(1000)
            return error!!
        }

        handler.handleUnauthorized(profileError())  // no stored token
        PreferencesApi(app).saveToken("token-unknown")
        handler.handleUnauthorized(profileError())  // the backend's 401
        handler.handleUnauthorized(RetrofitException("403", Response.error<Any>(403, ResponseBody.create(null, "")), null))
        offline()
        handler.handleUnauthorized(profileError())
        handler.handleUnauthorized(RetrofitException("500", Response.error<Any>(500, ResponseBody.create(null, "")), null))

        assertEquals(listOf("relogin", "relogin", "relogin", "connection", "common"), called)
        assertTrue(backendLog().contains("GET /api/v1/auth/me -> 401"))
    }
}
