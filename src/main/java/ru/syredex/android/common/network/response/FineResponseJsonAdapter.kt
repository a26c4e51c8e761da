/*
 * Converts between a FineResponse and a JSON object whose single required key "fine" holds a Fine.
 * The nested value goes to whatever adapter the supplied Moshi resolves for Fine. fromJson raises
 * separate errors for an explicit null and for a missing key, and skips any other key along with
 * its value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Fine

class FineResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FineResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fine")
    private val fineAdapter: JsonAdapter<Fine> = moshi.adapter(Fine::class.java, emptySet(),
        "fine")

    override fun fromJson(reader: JsonReader): FineResponse {
        reader.beginObject()
        var fine: Fine? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fine = fineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fine",
                    "fine", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so that the reader sits just past this object, ready for
        // any enclosing reader to continue.
        reader.endObject()
        return FineResponse(
            fine = fine ?: throw Util.missingProperty("fine", "fine", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FineResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fine")
        // The nested Fine is written entirely by fineAdapter, so its field names and format come
        // from that adapter.
        fineAdapter.toJson(writer, value_.fine)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FineResponse").append(')')
    }
}
