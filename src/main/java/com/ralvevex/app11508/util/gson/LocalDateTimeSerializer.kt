/*
 * Converts Joda LocalDateTime to and from Gson string primitives through one shared formatter.
 * Gson calls serialize when writing and deserialize when reading, for the type this adapter is
 * registered under.
 */
package com.ralvevex.app11508.util.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import java.lang.reflect.Type

/**
 * Joda LocalDateTime as the backend writes it: "yyyy-MM-dd'T'HH:mm:ss", e.g. "2020-03-05T14:30:00",
 * with no zone.
 */
class LocalDateTimeSerializer : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

    /**
     * Prints whole seconds only, so any milliseconds in src are dropped: 14:30:00.750 is written
     * as "...T14:30:00".
     */
    override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(FORMATTER.print(src))

    /**
     * Throws if the element is not a primitive, or if the text does not match the pattern exactly,
     * e.g. "2020-03-05T14:30:00.000" or a value with a zone offset.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime =
        FORMATTER.parseLocalDateTime(json.asString)

    companion object {
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss"
        // Joda formatters are immutable and thread-safe, so this one instance serves every call.
        private val FORMATTER: DateTimeFormatter = DateTimeFormat.forPattern(PATTERN)
    }
}
