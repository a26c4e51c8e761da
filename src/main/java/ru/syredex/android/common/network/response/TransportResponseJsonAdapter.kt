/*
 * Reads and writes TransportResponse as a JSON object with one required key, car. fromJson
 * collects the value into a nullable local while skipping unknown keys, and only builds the
 * response after the object is closed. The nested Transport is decoded and encoded by an adapter
 * obtained from the Moshi instance.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Transport

class TransportResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TransportResponse>() {
    /**
     * Only car yields index 0 from selectName; every other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("car")

    private val transportAdapter: JsonAdapter<Transport> =
        moshi.adapter(Transport::class.java, emptySet(), "transport")

    override fun fromJson(reader: JsonReader): TransportResponse {
        var transport: Transport? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> transport = transportAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transport", "car", reader)
                else -> {
                    // The name is still unread after a -1 result, so it is skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing car key, as in {}, throws here, naming both transport and car.
        return TransportResponse(
            transport = transport ?: throw Util.missingProperty("transport", "car", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TransportResponse?) {
        writeResponse(writer, value)
    }

    /**
     * Null is rejected because the output object needs a car value; callers wanting JSON null wrap
     * the adapter with nullSafe().
     */
    fun writeResponse(writer: JsonWriter, response: TransportResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("car")
        transportAdapter.toJson(writer, response.transport)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 = 21 + 17 + 1, the exact length of the result.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("TransportResponse").append(')')
        }
    }
}
