/*
 * Lets Gson write map coordinates as a single "latitude,longitude" string and read them from a
 * JSON object that has latitude and longitude fields.
 */
package com.drarenex.app.data.converter

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LatLngConverter : JsonSerializer<LatLng>, JsonDeserializer<LatLng> {

    override fun serialize(src: LatLng?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // The doubles are turned to text with toString, so LatLng(50.45, 30.52) becomes
        // "50.45,30.52", and null becomes an empty string.
        return JsonPrimitive(
                if (src == null) EMPTY else src.latitude.toString() + COMMA_SEPARATOR + src.longitude.toString()
        )
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LatLng {

        // A null element falls back to DEFAULT_LAT_LNG. Otherwise the element has to be an object
        // holding both numeric fields, because asJsonObject and asDouble throw on other shapes.
        return if (json != null && !json.toString().isBlank()) {
            val latitude = json.asJsonObject.get(LATITUDE).asDouble
            val longitude = json.asJsonObject.get(LONGITUDE).asDouble
            LatLng(latitude, longitude)
        } else {
            DEFAULT_LAT_LNG
        }
    }

    companion object {
        val COMMA_SEPARATOR = ","
        val EMPTY = ""
        val LATITUDE = "latitude"
        val LONGITUDE = "longitude"
        /**
         * Fallback point at zero latitude and zero longitude, returned when no input is given.
         */
        val DEFAULT_LAT_LNG = LatLng(0.0, 0.0)
    }
}
