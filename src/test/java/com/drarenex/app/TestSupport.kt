package com.drarenex.app

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.presentation.splash.SplashActivity
import com.drarenex.app.start.Host
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** Places of the shared address list (stubs/addresses.json), in Lyon. */
internal object Lyon {
    const val BELLECOUR_LAT = 45.757814
    const val BELLECOUR_LNG = 4.832011
    const val AMPERE = "Place Ampère, 69002 Lyon, France"
    const val AMPERE_LAT = 45.753010
    const val AMPERE_LNG = 4.828730
    const val SAINT_JEAN = "Place Saint-Jean, 69005 Lyon, France"
    const val SAINT_JEAN_LAT = 45.760580
    const val SAINT_JEAN_LNG = 4.827370
    const val COMEDIE_LAT = 45.767620
    const val COMEDIE_LNG = 4.836520
}

/** The backend stand-in of the running test, over HTTP with a seed user's token. */
internal object Backend {
    private val http = OkHttpClient()

    /** The backend's HTTP status and body. */
    class Answer(val code: Int, val text: String)

    /** The answer, whatever its status, to a request under /api/v1/ (location: the X-Location header, "lat,lng"). */
    fun answer(method: String, path: String, token: String, body: RequestBody? = null, location: String? = null): Answer {
        val request = Request.Builder().url(System.getProperty("api.base.url") + "/api/v1/" + path)
            .header("X-Api-Token", token)
            .apply { if (location != null) header("X-Location", location) }
            .method(method, body ?: if (method == "GET") null else RequestBody.create(null, ByteArray(0))).build()
        http.newCall(request).execute().use { return Answer(it.code(), it.body()!!.string()) }
    }

    /** The body of the answer to a request the backend must accept. */
    fun text(method: String, path: String, token: String, body: RequestBody? = null, location: String? = null): String {
        val answer = answer(method, path, token, body, location)
        check(answer.code < 400) { "$method $path: ${answer.code} ${answer.text}" }
        return answer.text
    }

    /** The JSON object the backend answers to a request (with this JSON body) it must accept. */
    fun call(method: String, path: String, token: String, body: String? = null): JsonObject =
        JsonParser().parse(text(method, path, token, body?.let { RequestBody.create(MediaType.parse("application/json"), it) }))
            .asJsonObject

    /** Another user calls for help at this place; the backend assigns the alert to the nearest user. */
    fun raiseAlert(token: String, lat: Double, lng: Double): JsonObject =
        call("POST", "alerts/new", token, """{"latitude":$lat,"longitude":$lng}""")

    fun target(token: String): JsonObject = call("GET", "alerts/user-target", token)

    /** Lucas (another volunteer) adds a defibrillator. */
    fun addDefibrillator(name: String, address: String, phone: String? = null, info: String? = null): JsonObject {
        val body = JsonObject().apply {
            addProperty("institution_name", name)
            addProperty("address", address)
            addProperty("phone_number", phone)
            addProperty("additional_info", info)
        }
        return call("POST", "defibrillators/new", "token-lucas", body.toString())
    }
}

/**
 * What the backend stand-in logs on standard output (a line a request, the SMS it sends) during the
 * test; it is still printed there.
 */
class BackendLog : ExternalResource() {
    private val log = ByteArrayOutputStream()
    private lateinit var original: PrintStream

    override fun before() {
        val out = System.out
        original = out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                synchronized(log) { log.write(b) }
                out.write(b)
            }
        }, true))
    }

    override fun after() = System.setOut(original)

    fun text(): String = synchronized(log) { log.toString("UTF-8") }

    /** What the backend logs while the block runs. */
    fun during(block: () -> Unit): String {
        val start = synchronized(log) { log.size() }
        block()
        return synchronized(log) { String(log.toByteArray(), start, log.size() - start, Charsets.UTF_8) }
    }
}

/**
 * The app started by the launcher for a user already logged in, with the runtime permissions the
 * user gave before (e.g. in the settings).
 */
internal fun loggedIn(token: String, vararg granted: String): Host {
    val app = RuntimeEnvironment.getApplication()
    PreferencesApi(app).saveToken(token)
    shadowOf(app).grantPermissions(*granted)
    val host = Host().launch()
    host.settle(3000)
    host.waitFor { host.shows("MapFragment") }
    host.settle(500)
    return host
}

/** Logged in on the map with location allowed and the device at this position. */
internal fun onTheMap(token: String, lat: Double, lng: Double, vararg granted: String): Host {
    val host = loggedIn(token, Manifest.permission.ACCESS_FINE_LOCATION, *granted)
    host.location(lat, lng)
    host.waitFor { host.myLocationDot() != null }
    host.settle(2500)
    return host
}

/** Logged in, on my profile from the drawer. */
internal fun openProfile(token: String): Host {
    val host = loggedIn(token)
    host.menu("my_profile")
    host.settle(2000)
    return host
}

/** The user allows location on the map's permission card; whether the permission was asked. */
internal fun Host.allowLocation(): Boolean {
    tap("authorize")
    settle(300)
    val asked = permission(true)
    settle(1000)
    return asked
}

/**
 * Camille, logged in, taps the tray notification of an operator's call into this room: the
 * launcher starts with the push data as extras.
 */
internal fun callNotificationTapped(room: String) {
    val app = RuntimeEnvironment.getApplication()
    PreferencesApi(app).saveToken("token-camille")
    app.startActivity(Intent(app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("call", """{"room_id":"$room","access_token":"twilio-token"}"""))
}

/** A Firebase alert message, as the backend sends it for this alert JSON. */
internal fun Host.pushAlert(alert: JsonObject, title: String = "Alert", body: String = "Someone needs help nearby") {
    val message = JsonObject()
    message.add("data", JsonObject().apply { addProperty("alert", alert.toString()) })
    message.add("notification", JsonObject().apply {
        addProperty("title", title)
        addProperty("body", body)
    })
    push(message.toString())
}

/** The device loses its network (e.g. airplane mode). */
internal fun offline() = Host.network(false)

/** The device is on a network again. */
internal fun online() = Host.network(true)

/** Lets time pass until the condition holds (network replies take their time), at most ms. */
internal fun Host.waitFor(ms: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!condition()) {
        if (System.currentTimeMillis() > end) return false
        settle(100)
    }
    return true
}

internal fun Host.text(id: String): String = (find(id) as TextView).text.toString()

/** Whether a fragment of that simple class name is visible. */
internal fun Host.shows(fragment: String): Boolean =
    screen().lines().any { it.trim().startsWith("fragment: ") && it.trim().endsWith(".$fragment") }

internal fun Host.hasView(key: String): Boolean = try {
    find(key)
    true
} catch (e: IllegalArgumentException) {
    false
}

/** The map view of the maps stand-in: a frame with an image per visible marker. */
internal fun Host.mapView(): ViewGroup = find("\"map\"") as ViewGroup

/** Where the user's blue dot is on the map view, or null when it is not shown. */
internal fun Host.myLocationDot(): View? = mapView().let { map ->
    (0 until map.childCount).map { map.getChildAt(it) }
        .firstOrNull { it.visibility == View.VISIBLE && it.contentDescription == "my location" }
}
