/*
 * Converts a Pts to and from a two-key JSON object. fromJson reads date and number in any order
 * through one shared string adapter, and a key that is absent leaves its field null. toJson always
 * writes both keys, in the order date then number.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PtsJsonAdapter(moshi: Moshi) : JsonAdapter<Pts>() {
    private val options = JsonReader.Options.of("date", "number")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * Capacity 25 equals 21 characters for GeneratedJsonAdapter(, 3 for Pts and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Pts").append(')')
    }

    /**
     * Neither field is required, so an empty object {} yields Pts(null, null). If a key repeats,
     * its last value wins.
     */
    override fun fromJson(reader: JsonReader): Pts {
        var date: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader)
                1 -> number = stringAdapter.fromJson(reader)
                -1 -> {
                    // Any key other than date or number is dropped: the name is skipped first,
                    // then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Pts(
                date = date,
                number = number
        )
    }

    override fun toJson(writer: JsonWriter, value_: Pts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
