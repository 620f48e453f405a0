package com.drarenex.app.map

import android.Manifest
import android.os.SystemClock
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.start.Host
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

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
}

/** The backend stand-in of the running test, over HTTP with a seed user's token. */
internal object Backend {
    fun call(method: String, path: String, token: String, body: String? = null): JsonObject {
        val c = URL(System.getProperty("api.base.url") + "/api/v1/" + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Api-Token", token)
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        return JsonParser().parse(text).asJsonObject
    }

    /** Another user calls for help at this place; the backend assigns the alert to the nearest user. */
    fun raiseAlert(token: String, lat: Double, lng: Double): JsonObject =
        call("POST", "alerts/new", token, """{"latitude":$lat,"longitude":$lng}""")

    fun target(token: String): JsonObject = call("GET", "alerts/user-target", token)

    fun addDefibrillator(name: String, address: String): JsonObject =
        call("POST", "defibrillators/new", "token-lucas", """{"institution_name":"$name","address":"$address"}""")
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

/** Lets time pass until the condition holds (network replies take their time), at most ms. */
internal fun Host.waitFor(ms: Long = 5000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!condition()) {
        if (System.currentTimeMillis() > end) return false
        settle(100)
    }
    return true
}

/** Logged in on the map with location allowed and the device at this position. */
internal fun onTheMap(token: String, lat: Double, lng: Double, vararg granted: String): Host {
    val host = loggedIn(token, Manifest.permission.ACCESS_FINE_LOCATION, *granted)
    host.location(lat, lng)
    host.waitFor { host.myLocationDot() != null }
    host.settle(2000)
    return host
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

internal fun Host.text(id: String): String = (find(id) as TextView).text.toString()

/** Whether the view with that id shows that text. */
internal fun Host.showsText(id: String, text: String): Boolean = hasView(id) && text(id) == text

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

/** The markers the user sees on the map (clusters count as one). */
internal fun Host.visibleMarkers(): List<View> = mapView().let { map ->
    (0 until map.childCount).map { map.getChildAt(it) }
        .filter { it.visibility == View.VISIBLE && it.contentDescription == "marker" }
}

/** Where the user's blue dot is on the map view, or null when it is not shown. */
internal fun Host.myLocationDot(): View? = mapView().let { map ->
    (0 until map.childCount).map { map.getChildAt(it) }
        .firstOrNull { it.visibility == View.VISIBLE && it.contentDescription == "my location" }
}

/** The map's camera, as the map fragment hands its map over. */
internal fun Host.camera(): CameraPosition {
    val map = (top() as FragmentActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }
        .first { it is SupportMapFragment } as SupportMapFragment
    var camera: CameraPosition? = null
    map.getMapAsync { camera = it.cameraPosition }
    settle(100)
    return camera!!
}

/** A finger dragged on the map by (dx, dy) pixels. */
internal fun Host.dragMap(dx: Float, dy: Float) {
    val map = mapView()
    touch(map, MotionEvent.ACTION_DOWN, 5f, 5f)
    touch(map, MotionEvent.ACTION_MOVE, 5f + dx, 5f + dy)
    touch(map, MotionEvent.ACTION_UP, 5f + dx, 5f + dy)
    settle(1500)
}

/** Two fingers spread (factor > 1) or pinched (factor < 1) on the map. */
internal fun Host.pinchMap(factor: Float) {
    val map = mapView()
    val pointer2 = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
    touch(map, MotionEvent.ACTION_DOWN, 5f, 5f)
    touch(map, MotionEvent.ACTION_POINTER_DOWN or pointer2, 5f, 5f, 25f, 5f)
    touch(map, MotionEvent.ACTION_MOVE, 5f, 5f, 5f + 20f * factor, 5f)
    touch(map, MotionEvent.ACTION_POINTER_UP or pointer2, 5f, 5f, 5f + 20f * factor, 5f)
    touch(map, MotionEvent.ACTION_UP, 5f, 5f)
    settle(1500)
}

private fun touch(view: View, action: Int, vararg xy: Float) {
    val n = xy.size / 2
    val properties = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
    val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
}
