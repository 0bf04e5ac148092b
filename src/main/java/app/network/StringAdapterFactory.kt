/*
 * Supplies NullToEmptyStringAdapter only for the String type. Returning null for every other type
 * lets Gson try its next factory.
 */
package app.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

class StringAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        val rawType = type?.rawType as Class<*>
        return if (rawType == String::class.java) {
            NullToEmptyStringAdapter() as? TypeAdapter<T>
        } else null
    }
}
