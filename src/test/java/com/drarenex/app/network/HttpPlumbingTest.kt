/*
 * Exercises the app's HTTP layer under Robolectric, using the OkHttp client and Gson that
 * AppModule builds, both wrapped in Api. Each test drives one API call to completion, either
 * against the app's backend or against a client from answering(), which returns a fixed status and
 * body. failure() blocks on a call and returns the single RetrofitException it ends with.
 * backendError() chains answering() and failure() to get an error that carries a parsed backend
 * body. The tests call offline() only after the steps that need the network.
 */
package com.drarenex.app.network

import android.os.Build
import com.drarenex.app.AppTestRunner
import com.drarenex.app.SaveLifeApplication
import com.drarenex.app.allowLocation
import com.drarenex.app.data.network.Api
import com.drarenex.app.data.network.ErrorChecker
import com.drarenex.app.data.network.NoConnectivityException
import com.drarenex.app.data.network.model.UpdateProfileRequestCodeRequestBody
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.domain.di.module.AppModule
import com.drarenex.app.domain.model.network.ErrorType
import com.drarenex.app.domain.model.network.Property
import com.drarenex.app.domain.model.network.RetrofitException
import com.drarenex.app.domain.model.network.SaveLifeBackendException
import com.drarenex.app.domain.model.network.SaveLifeBackendExceptionDetails
import com.drarenex.app.loggedIn
import com.drarenex.app.offline
import com.drarenex.app.presentation.common.errorhandler.ErrorHandleView
import com.drarenex.app.presentation.common.errorhandler.ErrorHandler
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** HTTP plumbing (H1): the app's headers, offline requests, backend errors and their handling. */
@RunWith(AppTestRunner::class)
class HttpPlumbingTest {
    /**
     * The application Robolectric created; AppModule takes it as SaveLifeApplication, so the cast
     * throws if the runner set up another application class.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val module = AppModule(app as SaveLifeApplication)
    /**
     * One Gson from the app's module is shared by every Api built here, so error bodies are parsed
     * as the app parses them.
     */
    private val gson = module.provideGson()

    @Test
    fun offlineMapShowsTheNoNetworkMessage() {
        val host = loggedIn("token-camille")
        host.allowLocation()

        offline()
        host.location(45.7578, 4.8320)
        host.settle(2000)

        // The screen dump doubles as the failure message, and the quotes make the text match a
        // whole text in the dump rather than part of a longer one.
        assertTrue(host.screen(), host.screen().contains("\"No network connection\""))
    }

    @Test
    fun requestsCarryTheAppHeadersAndNoneLeavesOffline() {
        // Requests seen by the recorder below; OkHttp runs network interceptors after the client's
        // own interceptors, so it sees the headers they add and nothing for a request that never
        // goes out.
        val sent = mutableListOf<Request>()
        val client = module.provideOkHttpClient(PreferencesApi(app)).newBuilder()
            .addNetworkInterceptor { sent += it.request(); it.proceed(it.request()) }
            .build()
        val api = Api(client, gson)

        // blockingGet throws if the call fails, so this online step must succeed before the
        // headers are checked.
        api.resourcesApi.getMedicalSkills().blockingGet()
        // single() also fails the test unless exactly one request went out for this one call.
        val headers = sent.single().headers()
        // The language header follows the device's first locale, not a fixed value.
        assertEquals(app.resources.configuration.locales[0].language, headers["Accept-language"])
        assertEquals("application/json", headers["content-type"])
        assertEquals("2.5.1", headers["x-app-version"])
        assertEquals("android", headers["x-platform"])
        assertEquals(Build.VERSION.RELEASE, headers["x-os-version"])

        offline()
        val error = failure(api.resourcesApi.getMedicalSkills())
        assertTrue(error.cause is NoConnectivityException)
        assertTrue(ErrorChecker().isNoNetworkException(error))
        assertTrue(ErrorChecker().isConnectionException(error))
        // Still one: the offline call was stopped before reaching the network interceptor, so
        // nothing was sent.
        assertEquals(1, sent.size)
    }

    @Test
    fun backendErrorsAreWrappedWithTheirParsedBody() {
        // This test uses the app's own client; only the 502 case below swaps in a client with a
        // canned answer.
        val api = Api(module.provideOkHttpClient(PreferencesApi(app)), gson)

        // An unknown token: the backend answers 401, and its JSON body is parsed into a
        // SaveLifeBackendException set as the cause.
        val unauthorized = failure(api.userApi.getMyAccountInfo("token-unknown"))
        assertEquals(401, unauthorized.response!!.code())
        val body = unauthorized.cause as SaveLifeBackendException
        assertEquals(ErrorType.AUTHENTICATION, body.type)
        assertEquals("invalid_token", body.code)
        assertEquals("The token is unknown or has expired.", body.detailMessage)
        assertTrue(ErrorChecker().isSaveLifeBackendException(unauthorized))
        assertTrue(ErrorChecker().isUnauthorizedException(unauthorized))

        // A phone number of two digits is refused, and the error's details name the property at
        // fault.
        val invalid = failure(api.verificationApi.requestSmsForEditProfile("token-camille", UpdateProfileRequestCodeRequestBody("12")))
        val details = (invalid.cause as SaveLifeBackendException).details
        assertEquals(listOf(Property.PHONE), details.map { it.property })

        // An error body that is no backend error still gives the HTTP error.
        val gateway = failure(Api(answering(502, "<html>Bad gateway</html>"), gson).resourcesApi.getMedicalSkills())
        assertEquals(502, gateway.response!!.code())
        assertNull(gateway.cause)
        assertTrue(!ErrorChecker().isSaveLifeBackendException(gateway) && !ErrorChecker().isConnectionException(gateway))
    }

    @Test
    fun errorHandlerMapsEachErrorToItsMessageOrAction() {
        // Labels of what the view and the callbacks were asked to do, in order, so one assertion
        // compares a whole outcome.
        val calls = mutableListOf<String>()
        val view = object : ErrorHandleView {
            override fun showNoNetworkDialog() { calls += "no network" }
            override fun showValidationFailed(errorDetailsList: List<SaveLifeBackendExceptionDetails>) {
                calls += "validation " + errorDetailsList.map { it.property }
            }
            override fun showBadCredentialsDialog(message: String) { calls += "bad credentials: $message" }
            override fun showWrongCodeDialog() { calls += "wrong code" }
            override fun showServerUnavailableDialog() { calls += "server unavailable" }
        }
        // Each callback adds its own label to the same list as the view's dialogs.
        val handler = ErrorHandler(view, onAlertError = { calls += "alert" }, onReloginNeed = { calls += "relogin" },
            onUserNotActivated = { calls += "not activated" })
        // Clearing first keeps only the reactions to this one error; joinToString gives "" if
        // nothing reacted and "a, b" if two things did.
        fun handled(error: Throwable): String {
            calls.clear()
            handler.handle(error)
            return calls.joinToString()
        }

        // Status, type and code together pick the reaction: 401 with invalid_token asks for a new
        // login while 401 with bad_credentials shows the server's message, and 422 geo_coding
        // address_not_found comes out as a post-code validation failure even with empty details.
        assertEquals("alert", handled(backendError(409, "alert", "invalid_alert_status")))
        assertEquals("server unavailable", handled(backendError(500, "common", "internal_error")))
        assertEquals("validation [EMAIL]", handled(backendError(422, "validation", "invalid",
            "[{\"message\": \"The email is invalid.\", \"property\": \"email\", \"code\": \"invalid\"}]")))
        assertEquals("bad credentials: Wrong password.", handled(backendError(401, "authentication", "bad_credentials", message = "Wrong password.")))
        assertEquals("not activated", handled(backendError(401, "authentication", "user_not_activated")))
        assertEquals("relogin", handled(backendError(401, "authentication", "invalid_token")))
        assertEquals("bad credentials: No account.", handled(backendError(404, "password_reset", "user_not_found", message = "No account.")))
        assertEquals("wrong code", handled(backendError(422, "code_verification", "invalid_code")))
        assertEquals("validation [POST_CODE]", handled(backendError(422, "geo_coding", "address_not_found")))
        // A 403 with an empty body and a 500 with a non-JSON body carry no backend error, so here
        // the status is all the handler has to go on.
        assertEquals("relogin", handled(failure(Api(answering(403, ""), gson).resourcesApi.getMedicalSkills())))
        assertEquals("server unavailable", handled(failure(Api(answering(500, "oops"), gson).resourcesApi.getMedicalSkills())))
        offline()
        // Built on the app's client after offline(), so it fails for lack of connectivity rather
        // than from a canned answer; the splash handler below reuses it.
        val offlineError = failure(Api(module.provideOkHttpClient(PreferencesApi(app)), gson).resourcesApi.getMedicalSkills())
        assertEquals("no network", handled(offlineError))

        // The splash's handler only tells a new login, a lost connection and the rest apart.
        val splash = ErrorHandler.createUnauthorizedHandler({ calls += "relogin" }, { calls += "connection lost" }, { calls += "common" })
        // Cleared once, then three errors are handled in a row, so the list holds the three
        // reactions in order.
        calls.clear()
        splash.handleUnauthorized(backendError(401, "authentication", "invalid_token"))
        splash.handleUnauthorized(offlineError)
        splash.handleUnauthorized(backendError(500, "common", "internal_error"))
        assertEquals(listOf("relogin", "connection lost", "common"), calls)
    }

    /** The error a call of the app's API ends with, as its call adapter gives it. */
    private fun failure(call: Single<*>): RetrofitException =
        call.test().await().errors().single() as RetrofitException

    /** A backend error body, as the server answers it, through the app's API. */
    private fun backendError(status: Int, type: String, code: String, details: String = "[]", message: String = "Failed."): RetrofitException =
        failure(Api(answering(status, "{\"message\": \"$message\", \"code\": \"$code\", \"type\": \"$type\", \"details\": $details}"), gson)
            .resourcesApi.getMedicalSkills())

    /** A client whose every call gets this answer. */
    private fun answering(status: Int, body: String) = OkHttpClient.Builder()
        .addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("Error")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()
        }
        .build()
}
