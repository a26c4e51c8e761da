/*
 * Converts between DocumentResponse and JSON with Moshi: reading walks the object, keeps the url
 * value and skips any other keys, and writing emits an object holding only that field.
 */
package ru.syredex.android.document

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DocumentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DocumentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DocumentResponse {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // With one option, selectName gives 0 for url and -1 for any other name; if url
            // appears twice, the last value wins.
            when (reader.selectName(options)) {
                0 -> url = urlAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null url value throws unexpectedNull inside the loop, while an object with no url key
        // at all throws missingProperty here.
        return DocumentResponse(
                url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: DocumentResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, response.url)
        writer.endObject()
    }
}
