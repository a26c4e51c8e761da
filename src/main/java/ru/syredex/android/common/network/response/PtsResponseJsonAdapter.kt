/*
 * Reads and writes PtsResponse as a JSON object with the single recognised key pts, passing the
 * nested value to Moshi's adapter for Pts. Other keys are skipped, and the last pts value wins if
 * the key repeats. An absent key or a JSON null throws a JsonDataException naming the property.
 * toJson throws NullPointerException for a null response and otherwise writes the one key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Pts

class PtsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PtsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "pts"
    )
    private val ptsAdapter: JsonAdapter<Pts> = moshi.adapter(
        Pts::class.java,
        emptySet(),
        "pts"
    )

    override fun fromJson(reader: JsonReader): PtsResponse {
        var pts: Pts? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> pts = ptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pts", "pts", reader)
            }
        }
        reader.endObject()
        return PtsResponse(
            pts = pts ?: throw Util.missingProperty("pts", "pts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PtsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pts")
        ptsAdapter.toJson(writer, value.pts)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PtsResponse)"
}
