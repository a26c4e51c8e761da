/*
 * Converts SnilsResponse to and from a JSON object with one required "snils" key, passing the
 * nested value to Moshi's adapter for Snils. fromJson skips any other key and keeps the last
 * "snils" value it sees. It fails if that key is absent or null. toJson throws on a null response
 * instead of writing JSON null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Snils

class SnilsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SnilsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("snils")

    private val snilsAdapter: JsonAdapter<Snils> = moshi.adapter(Snils::class.java, emptySet(), "snils")

    /**
     * 35 is the exact length of the text built below.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("SnilsResponse").append(')')
        }

    override fun toJson(writer: JsonWriter, value: SnilsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("snils")
        snilsAdapter.toJson(writer, value.snils)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SnilsResponse {
        var snils: Snils? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null fails here immediately and reports the property's Kotlin and JSON names.
            // An absent key is caught only after the object closes.
            when (reader.selectName(options)) {
                0 -> snils = snilsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snils", "snils",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SnilsResponse(
            snils = snils ?: throw Util.missingProperty("snils", "snils", reader)
        )
    }
}
