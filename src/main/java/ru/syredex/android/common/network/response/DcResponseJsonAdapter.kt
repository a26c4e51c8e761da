/*
 * Maps DcResponse to JSON and back, with the property dc stored under the key "diagnosticCard" and
 * its value handled by a Moshi adapter for Dc. fromJson skips every other key and rejects a null
 * value as soon as it is read. It rejects a missing key once the object is closed. toJson writes
 * the single key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Dc

class DcResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DcResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("diagnosticCard")
    /**
     * "dc" is the property name passed to the lookup; the JSON key read and written is
     * "diagnosticCard".
     */
    private val dcAdapter : JsonAdapter<Dc> =
        moshi.adapter(Dc::class.java, setOf(), "dc")

    override fun fromJson(reader: JsonReader): DcResponse {
        var dc: Dc? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dc = dcAdapter.fromJson(reader)
                    if (dc == null) {
                        throw Util.unexpectedNull("dc", "diagnosticCard", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (dc == null) {
            throw Util.missingProperty("dc", "diagnosticCard", reader)
        }
        return DcResponse(
            dc = dc
        )
    }

    override fun toJson(writer: JsonWriter, value: DcResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("diagnosticCard")
        dcAdapter.toJson(writer, value.dc)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 21 + 10 + 1) {
            append("GeneratedJsonAdapter(")
            append("DcResponse")
            append(')')
        }
}
