/*
 * Converts MeldetroPhoneResponse to and from a JSON object whose key smsCodeExpiration maps to the
 * timer field. The value is kept as a string, so this adapter does not parse it or check its
 * format. Reading fails if the key is null or absent, and it skips unknown keys. Writing always
 * emits exactly the one key.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeldetroPhoneResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeldetroPhoneResponse>() {

    /**
     * Index 0 here is the only branch that fills timer.
     */
    private val options = JsonReader.Options.of("smsCodeExpiration")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "timer")

    override fun toJson(writer: JsonWriter, value: MeldetroPhoneResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("smsCodeExpiration")
        stringAdapter.toJson(writer, value.timer)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MeldetroPhoneResponse {
        var timer: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The error reports the property as timer and the JSON path name as
                // smsCodeExpiration, so messages mention both.
                0 -> timer = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timer", "smsCodeExpiration", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This fires when the object ended without smsCodeExpiration, for example {"other":1}.
        return MeldetroPhoneResponse(timer ?:
                throw Util.missingProperty("timer", "smsCodeExpiration", reader))
    }

    override fun toString(): String {
        // 43 is 21 characters for "GeneratedJsonAdapter(", 21 for the class name and 1 for the
        // closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("MeldetroPhoneResponse")
                .append(')')
        }
    }
}
