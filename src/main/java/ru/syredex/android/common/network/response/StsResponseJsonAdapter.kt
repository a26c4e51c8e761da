/*
 * Converts StsResponse to and from a JSON object with one required "sts" key, using Moshi's
 * adapter for Sts. Reading ignores unknown keys. Because the field cannot be null, reading fails
 * when "sts" is missing or null. Writing emits exactly one name and rejects a null response.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Sts

class StsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sts")

    private val stsAdapter: JsonAdapter<Sts> = moshi.adapter(Sts::class.java, emptySet(), "sts")

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(StsResponse)".
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("StsResponse").append(')')
        }

    override fun toJson(writer: JsonWriter, value: StsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sts")
        stsAdapter.toJson(writer, value.sts)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): StsResponse {
        var sts: Sts? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sts = stsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sts", "sts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the missing-key check, so the whole object has been consumed
        // even when the response then fails.
        reader.endObject()
        return StsResponse(
            sts = sts ?: throw Util.missingProperty("sts", "sts", reader)
        )
    }
}
