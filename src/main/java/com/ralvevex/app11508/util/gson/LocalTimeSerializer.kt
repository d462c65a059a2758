/*
 * Converts Joda LocalTime to and from Gson string primitives through one shared "HH:mm:ss"
 * formatter. Gson calls serialize when writing and deserialize when reading, for the type this
 * adapter is registered under.
 */
package com.ralvevex.app11508.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import java.lang.reflect.Type

/**
 * Joda LocalTime as the backend writes it: "HH:mm:ss", e.g. "14:30:00".
 */
class LocalTimeSerializer : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    /**
     * Milliseconds are not printed, so 14:30:00.750 is written as "14:30:00".
     */
    override fun serialize(src: LocalTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(FORMATTER.print(src))

    /**
     * Throws if the element is not a primitive, or if the text does not match exactly, e.g.
     * "14:30" without seconds.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
        FORMATTER.parseLocalTime(json.asString)

    companion object {
        const val PATTERN = "HH:mm:ss"
        // Immutable and thread-safe, so it is shared across calls.
        private val FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern(PATTERN)
    }
}
