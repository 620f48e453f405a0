/*
 * Converts Joda DateTime values to and from plain date strings in JSON for Gson, keeping only the
 * year, month and day.
 */
package com.drarenex.app.data.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Gson date time converter.
 */
class JodaDateTimeConverter : JsonDeserializer<DateTime>, JsonSerializer<DateTime> {

    /**
     * The pattern has no time part, so printing drops hours and minutes, and parsing yields
     * midnight in the default time zone.
     */
    private val DATE_TIME_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd")

    override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): DateTime {
        // A null element or a blank string does not fail; the current moment is returned instead.
        return if (json != null && !json.asString.isBlank()) {
            DATE_TIME_FORMATTER.withLocale(Locale.ENGLISH).parseDateTime(json.asString)
        } else {
            DateTime()
        }
    }

    override fun serialize(
            src: DateTime?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
    ): JsonElement {
        // A null value is written as an empty string, which deserialize reads back as the current
        // time rather than as null.
        return JsonPrimitive(if (src == null) "" else DATE_TIME_FORMATTER.print(src))
    }
}
