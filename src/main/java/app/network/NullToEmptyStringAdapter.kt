/*
 * Gson adapter for String values that reads JSON null as an empty string and a boolean as "true"
 * or "false". Every other token goes to nextString, which also accepts numbers.
 */
package app.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class NullToEmptyStringAdapter : TypeAdapter<String>() {

    override fun read(reader: JsonReader): String {
        return if (reader.peek() == JsonToken.NULL) {
            // 如果是null，跳过这个值，返回空字符串
            reader.nextNull()
            ""
        } else if (reader.peek() == JsonToken.BOOLEAN) {
            reader.nextBoolean().toString()
        } else {
            reader.nextString()
        }
    }

    /**
     * Writing keeps null as JSON null, so a null field read back becomes "".
     */
    override fun write(out: JsonWriter, value: String?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

}
