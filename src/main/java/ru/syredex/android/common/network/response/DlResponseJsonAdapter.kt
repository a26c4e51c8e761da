/*
 * Converts between JSON objects and DlResponse, mapping the key driverLicense to the single Dl
 * property. The Dl adapter is obtained from Moshi once, at construction. fromJson requires the key
 * with a non-null value and ignores every other key; toJson always writes exactly that one key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Dl

class DlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("driverLicense")

    private val dlAdapter: JsonAdapter<Dl> =
        moshi.adapter(Dl::class.java, emptySet(), "dl")

    override fun fromJson(reader: JsonReader): DlResponse {
        var dl: Dl? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate driverLicense replaces the Dl read before it.
            when (reader.selectName(options)) {
                0 -> {
                    dl = dlAdapter.fromJson(reader)
                    if (dl == null) {
                        throw Util.unexpectedNull("dl", "driverLicense", reader)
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
        // If dl is still null, the key never appeared, so the missing-property error is thrown
        // rather than the null-value one.
        return dl?.let {
            DlResponse(
                dl = it
            )
        } ?: throw Util.missingProperty("dl", "driverLicense", reader)
    }

    override fun toJson(writer: JsonWriter, response: DlResponse?) {
        if (response == null) {
            // Null input is rejected; callers that need to handle null wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driverLicense")
        dlAdapter.toJson(writer, response.dl)
        writer.endObject()
    }

    override fun toString(): String {
        val s = StringBuilder(32).append("GeneratedJsonAdapter(").append("DlResponse").append(')').toString()
        return s
    }
}
