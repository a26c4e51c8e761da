/*
 * Converts MeldetroPhoneRequest to and from a JSON object with the single key phone. Unlike the
 * order adapters, reading enforces the non-null Kotlin type: an explicit JSON null fails as soon
 * as it is read, and an object without phone fails after the whole object has been consumed.
 * Unknown keys are skipped without error.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeldetroPhoneRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeldetroPhoneRequest>() {

    private val options = JsonReader.Options.of("phone")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "phone")

    override fun toJson(writer: JsonWriter, value: MeldetroPhoneRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MeldetroPhoneRequest {
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // This fires only for {"phone":null}; a missing key is handled after the loop
                // instead.
                0 -> phone = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("phone", "phone", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The key was never seen, as in {}; the exception names both the Kotlin property and the
        // JSON key.
        return MeldetroPhoneRequest(phone ?:
                throw Util.missingProperty("phone", "phone", reader))
    }

    override fun toString(): String {
        // 42 is 21 characters for "GeneratedJsonAdapter(", 20 for the class name and 1 for the
        // closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("MeldetroPhoneRequest")
                .append(')')
        }
    }
}
