/*
 * Maps PhoneResponse's property phone to the JSON key "msisdn" in both directions, with one String
 * adapter for the value. The key is required and must not be null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PhoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PhoneResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("msisdn")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "phone")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PhoneResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PhoneResponse {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the Kotlin property "phone" and the JSON key "msisdn",
                    // so the message points at the field on either side.
                    phone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "msisdn", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "msisdn" never appeared, parsing ends here with missingProperty after the object is
        // closed.
        return PhoneResponse(phone ?: throw Util.missingProperty("phone", "msisdn", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PhoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing back under "msisdn" rather than "phone" keeps the output readable by fromJson.
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
