/*
 * Reads and writes the JSON object {"carId": <long>, "count": <int>} as a FineCountResponse.
 * fromJson walks the object key by key and hands each value to a Long or Int adapter taken from
 * the shared Moshi at construction. It builds the response only after the whole object is
 * consumed, and both keys are required and may not be null. toJson writes the two keys back in a
 * fixed order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FineCountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FineCountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("carId", "count")
    private val carIdAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "carId"
    )
    private val countAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "count")

    override fun fromJson(reader: JsonReader): FineCountResponse {
        reader.beginObject()
        var carId: Long? = null
        var count: Int? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not listed there. If a
            // key repeats, its last value wins.
            when (reader.selectName(options)) {
                0 -> carId = carIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId",
                    "carId", reader)
                1 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                    "count", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so the Elvis throws a missing-property
        // error that names it.
        return FineCountResponse(
            carId ?: throw Util.missingProperty("carId", "carId", reader),
            count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FineCountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("carId")
        carIdAdapter.toJson(writer, value_.carId)
        writer.name("count")
        countAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("FineCountResponse").append(')')
    }
}
