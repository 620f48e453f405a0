package com.drarenex.app.defibrillator

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.drarenex.app.Backend
import com.drarenex.app.start.Host
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.net.URL

/** Every defibrillator the backend knows, nearest to Bellecour first. */
internal fun Backend.defibrillators(): List<JsonObject> =
    JsonParser().parse(text("GET", "defibrillators/closest?radius=100000", "token-lucas", location = "45.757814,4.832011"))
        .asJsonArray.map { it.asJsonObject }

internal fun Backend.defibrillator(name: String): JsonObject? = defibrillators().firstOrNull { it["institution_name"].asString == name }

/** Lucas (another volunteer) adds a photo to the defibrillator. */
internal fun Backend.addPhoto(id: Int, jpeg: ByteArray) {
    text("POST", "defibrillators/$id/images", "token-lucas", MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("photo", "photo.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg)).build())
}

/** The height of the photo the backend serves at this URL. */
internal fun Backend.photoHeight(url: String): Int {
    val bytes = URL(url).readBytes()
    return BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeByteArray(bytes, 0, bytes.size, it) }.outHeight
}

internal fun JsonObject.photos(): JsonArray = this["photos"].asJsonArray

internal fun jpeg(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
}.toByteArray()

/** The user taps a photo button (a slot or the editor's edit), picks the source and takes a picture there, the permission given before. */
internal fun Host.takePhoto(button: String, source: String) {
    tap(button)
    tap("\"$source\"")
    settle(300)
    picture()
    settle(1000)
}

/** The phone calls the app placed. */
internal fun Host.calls(): List<String> = external.filter { it.contains("action=android.intent.action.CALL;") }
    .map { it.substringBefore('#') }
