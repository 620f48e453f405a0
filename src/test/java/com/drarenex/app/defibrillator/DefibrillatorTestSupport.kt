package com.drarenex.app.defibrillator

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.TextView
import com.drarenex.app.data.preferences.PreferencesApi
import com.drarenex.app.start.Host
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

/** Places of the shared address list (stubs/addresses.json), in Lyon. */
internal object Places {
    const val BELLECOUR_LAT = 45.757814
    const val BELLECOUR_LNG = 4.832011
    const val AMPERE = "Place Ampère, 69002 Lyon, France"
    const val AMPERE_LAT = 45.753010
    const val AMPERE_LNG = 4.828730
    const val COMEDIE_LAT = 45.767620
    const val COMEDIE_LNG = 4.836520
}

/** The backend stand-in of the running test, over HTTP with Lucas's token (another volunteer). */
internal object Backend {
    private val http = OkHttpClient()

    private fun call(method: String, path: String, body: RequestBody? = null, location: String? = null): String {
        val request = Request.Builder().url(System.getProperty("api.base.url") + path)
            .header("X-Api-Token", "token-lucas")
            .apply { if (location != null) header("X-Location", location) }
            .method(method, body).build()
        http.newCall(request).execute().use { response ->
            val text = response.body()!!.string()
            check(response.isSuccessful) { "$method $path: ${response.code()} $text" }
            return text
        }
    }

    /** Every defibrillator the backend knows, nearest to Bellecour first. */
    fun defibrillators(): List<JsonObject> =
        JsonParser().parse(call("GET", "/api/v1/defibrillators/closest?radius=100000", location = "45.757814,4.832011"))
            .asJsonArray.map { it.asJsonObject }

    fun defibrillator(name: String): JsonObject? = defibrillators().firstOrNull { it["institution_name"].asString == name }

    fun addDefibrillator(name: String, address: String, phone: String?, info: String?): JsonObject {
        val body = JsonObject().apply {
            addProperty("institution_name", name)
            addProperty("address", address)
            addProperty("phone_number", phone)
            addProperty("additional_info", info)
        }
        return JsonParser().parse(call("POST", "/api/v1/defibrillators/new",
            RequestBody.create(MediaType.parse("application/json"), body.toString()))).asJsonObject
    }

    fun addPhoto(id: Int, jpeg: ByteArray) {
        call("POST", "/api/v1/defibrillators/$id/images", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg)).build())
    }

    /** The height of the photo the backend serves at this URL. */
    fun photoHeight(url: String): Int {
        val bytes = http.newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
        return BitmapFactory.Options().apply { inJustDecodeBounds = true }
            .also { BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }.outHeight
    }
}

internal fun JsonObject.photos(): JsonArray = this["photos"].asJsonArray

internal fun jpeg(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
}.toByteArray()

/**
 * Camille logged in, with location and the other given permissions allowed before (e.g. in the
 * settings), on the map with the device at this position.
 */
internal fun onTheMap(lat: Double, lng: Double, vararg granted: String): Host {
    val app = RuntimeEnvironment.getApplication()
    PreferencesApi(app).saveToken("token-camille")
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, *granted)
    val host = Host().launch()
    host.settle(3500)
    host.location(lat, lng)
    host.settle(2500)
    return host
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

/** The phone calls the app placed. */
internal fun Host.calls(): List<String> = external.filter { it.contains("action=android.intent.action.CALL;") }
    .map { it.substringBefore('#') }
