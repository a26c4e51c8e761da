/*
 * Converts between JSON objects and IsForceShowContactFormResponse, routing the "result" value
 * through whichever Boolean adapter Moshi holds for the AnyBoolean qualifier. fromJson starts from
 * false, replaces it whenever a "result" key is read, and skips every other key. An object without
 * "result" yields false, while an explicit null throws.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.AnyBoolean

internal class IsForceShowContactFormResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IsForceShowContactFormResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")
    /**
     * Passing an AnyBoolean instance in the annotation set makes Moshi pick the qualified adapter
     * instead of the plain Boolean one.
     */
    private val resultAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(AnyBoolean()), "result")

    override fun fromJson(reader: JsonReader): IsForceShowContactFormResponse {
        // Unlike the Inn adapter, a missing key is not an error here: for {"other": 1} the loop
        // skips the key and false is returned.
        var result = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "result",
                        "result",
                        reader
                    )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IsForceShowContactFormResponse(
            result = result
        )
    }

    override fun toJson(writer: JsonWriter, value: IsForceShowContactFormResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(52) {
            append("GeneratedJsonAdapter(").append("IsForceShowContactFormResponse").append(')')
        }
    }
}
