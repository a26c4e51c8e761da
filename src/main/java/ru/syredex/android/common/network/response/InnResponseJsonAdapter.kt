/*
 * Reads and writes a JSON object whose only recognised key, "inn", is handled by Moshi's adapter
 * for Inn, turning it into an InnResponse and back. fromJson walks the keys, passes the "inn"
 * value to innAdapter, and builds the response only after the object closes. A missing key or a
 * null value therefore throws rather than producing a response without one.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Inn

internal class InnResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InnResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("inn")
    private val innAdapter: JsonAdapter<Inn> = moshi.adapter(Inn::class.java, emptySet(), "inn")

    override fun fromJson(reader: JsonReader): InnResponse {
        var inn: Inn? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "inn" and -1 for any other key, whose name and value are
            // then both skipped; a repeated "inn" overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    inn = innAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "inn",
                        "inn",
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
        return InnResponse(
            inn = inn ?: throw Util.missingProperty("inn", "inn", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InnResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inn")
        innAdapter.toJson(writer, value.inn)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("InnResponse").append(')')
        }
    }
}
