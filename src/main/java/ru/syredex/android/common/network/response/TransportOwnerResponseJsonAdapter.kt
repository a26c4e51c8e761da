/*
 * Maps a JSON object with a carOwner key to TransportOwnerResponse and back through Moshi. This
 * class handles only the surrounding object and hands the nested value to a TransportOwner adapter
 * looked up from the Moshi instance. It rejects a null or absent carOwner and ignores every other
 * key on reading.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.TransportOwner

class TransportOwnerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TransportOwnerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("carOwner")

    private val transportOwnerAdapter: JsonAdapter<TransportOwner> =
        moshi.adapter(TransportOwner::class.java, emptySet(), "transportOwner")

    override fun fromJson(reader: JsonReader): TransportOwnerResponse {
        var transportOwner: TransportOwner? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When carOwner occurs twice the last value wins; {"carOwner": null} throws
                // instead of storing null.
                0 -> transportOwner = transportOwnerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transportOwner", "carOwner", reader)
                else -> {
                    // An unmatched name is left unread by selectName, so it is skipped first and
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check runs only after the whole object is consumed, so {} or an object with only
        // unknown keys fails here.
        return TransportOwnerResponse(
            transportOwner = transportOwner
                ?: throw Util.missingProperty("transportOwner", "carOwner", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TransportOwnerResponse?) {
        writeResponse(writer, value)
    }

    /**
     * Null is refused because the object written must contain carOwner; wrap this adapter with
     * nullSafe() to write JSON null instead.
     */
    fun writeResponse(writer: JsonWriter, response: TransportOwnerResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("carOwner")
        transportOwnerAdapter.toJson(writer, response.transportOwner)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 = 21 + 22 + 1 characters, so the builder never has to grow.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("TransportOwnerResponse").append(')')
        }
    }
}
