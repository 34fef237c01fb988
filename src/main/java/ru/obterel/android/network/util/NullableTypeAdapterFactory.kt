package ru.obterel.android.network.util

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Reads an empty string as null wherever a number or an object is expected, as the server sends ""
 * for a missing one.
 */
class NullableTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Strings get no wrapper, so an empty string stays empty.
        if (type.rawType == String::class.java) {
            return null
        }
        // The adapter that would apply without this factory, so the wrapper never wraps itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(writer: JsonWriter, value: T?) = delegate.write(writer, value)

            override fun read(reader: JsonReader): T? {
                // The whole value is read into a tree first, so it can be checked before the
                // delegate sees it.
                val element = JsonParser.parseReader(reader)
                // Only an empty string counts; a blank one still goes to the delegate.
                val isEmptyString = element.isJsonPrimitive && element.asJsonPrimitive.isString && element.asString.isEmpty()
                return if (isEmptyString) null else delegate.fromJsonTree(element)
            }
        }
    }
}
