/*
 * Converts PullEmailContentResponse to and from a JSON object whose only recognised key is
 * "content". The nested value is handed to the adapter Moshi supplies for Content. fromJson reads
 * that field while walking the object, skips any other key and then builds the response. toJson
 * writes the single key back. A missing or null "content" makes reading fail, and a null response
 * makes writing fail.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PullEmailContentResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PullEmailContentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java,
            emptySet(), "content")

    /**
     * 46 is the exact length of "GeneratedJsonAdapter(PullEmailContentResponse)".
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("PullEmailContentResponse").append(')')
        }

    override fun toJson(writer: JsonWriter, value: PullEmailContentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PullEmailContentResponse {
        var content: Content? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated "content" key overwrites the earlier value. A JSON null here throws at
            // once, before the missing-property check runs.
            when (reader.selectName(options)) {
                0 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "content", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PullEmailContentResponse(
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }
}
