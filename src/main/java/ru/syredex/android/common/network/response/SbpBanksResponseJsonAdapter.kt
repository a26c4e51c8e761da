/*
 * Converts SbpBanksResponse to and from a JSON object with a single "banks" array, using Moshi's
 * adapter for List<Bank>. Reading walks the object, keeps the last "banks" value and ignores other
 * keys. Because the field is non-nullable, reading then requires that the list was present and not
 * null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SbpBanksResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SbpBanksResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banks")

    /**
     * The parameterized type makes Moshi decode each element as Bank rather than as a raw map.
     */
    private val banksAdapter: JsonAdapter<List<Bank>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Bank::class.java), emptySet(), "banks")

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SbpBanksResponse").append(')')
        }

    override fun toJson(writer: JsonWriter, value: SbpBanksResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("banks")
        banksAdapter.toJson(writer, value.banks)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SbpBanksResponse {
        var banks: List<Bank>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> banks = banksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("banks", "banks",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "banks" key, such as {}, fails here. An empty array [] passes and
        // yields an empty list.
        return SbpBanksResponse(
            banks = banks ?: throw Util.missingProperty("banks", "banks", reader)
        )
    }
}
