/*
 * A Gson adapter that writes and reads Date values as ISO 8601 text with an offset.
 */
package ru.obterel.android.network.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates travel as ISO 8601 text with their offset, such as "2024-05-01T10:30:00+03:00"; null stays
 * null.
 */
class DateTypeAdapter : TypeAdapter<Date>() {

    /**
     * A fresh formatter for each call, because SimpleDateFormat is not safe to share between
     * threads. Locale.US keeps the digits Western whatever the device locale. XXX accepts offsets
     * like +03:00 and Z.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)

    override fun write(writer: JsonWriter, value: Date?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(format().format(value))
        }
    }

    override fun read(reader: JsonReader): Date? {
        // A JSON null must be consumed with nextNull before returning, or the reader would be left
        // on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        // Text in any other shape throws ParseException from parse.
        return format().parse(reader.nextString())
    }
}
