/*
 * Converts MeldetroSmsCodeRequest to and from a JSON object with the single key pin. Because pin
 * is a non-null String, reading rejects an explicit null while it is being read and rejects an
 * absent key once the object is closed. Unknown keys are skipped. The pin is kept exactly as a
 * string, with no trimming or validation.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeldetroSmsCodeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeldetroSmsCodeRequest>() {

    private val options = JsonReader.Options.of("pin")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "pin")

    override fun toJson(writer: JsonWriter, value: MeldetroSmsCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pin")
        stringAdapter.toJson(writer, value.pin)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MeldetroSmsCodeRequest {
        var pin: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"pin":null} fails here, before the rest of the object is read.
                0 -> pin = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pin", "pin", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with pin still null only when the key never appeared.
        return MeldetroSmsCodeRequest(pin ?:
                throw Util.missingProperty("pin", "pin", reader))
    }

    override fun toString(): String {
        // 44 is 21 characters for "GeneratedJsonAdapter(", 22 for the class name and 1 for the
        // closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("MeldetroSmsCodeRequest")
                .append(')')
        }
    }
}
