/*
 * Reads and writes Sts as a JSON object with the keys date and number. Keys are matched by index
 * against a two-entry table, unknown keys are skipped, and missing keys are left null. Writing
 * always emits both keys in that order.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sts>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "date",
        "number"
    )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): Sts {
        reader.beginObject()

        var date: String? = null
        var number: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> date = stringAdapter.fromJson(reader)
                1 -> number = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys are dropped together with their values, so input with extra
                    // keys still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sts(date, number)
    }

    override fun toJson(writer: JsonWriter, value: Sts?) {
        // Throws rather than writing null, so wrap the adapter with nullSafe() when the value may
        // be absent.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.endObject()
    }

    /**
     * 25 is 21 prefix characters plus 3 for the name plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(")
        append("Sts")
        append(')')
    }
}
