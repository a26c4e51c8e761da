/*
 * Converts TaxDetailShort to and from a JSON object with "title" and "value" keys. fromJson
 * collects both strings in any key order, skips unknown keys, and builds the object only once the
 * whole object is read. toJson writes both keys in a fixed order through one shared string
 * adapter.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxDetailShortJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxDetailShort>() {
    /**
     * The position in this list is what selectName returns: 0 for "title", 1 for "value", and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TaxDetailShort").append(')')
    }

    override fun fromJson(reader: JsonReader): TaxDetailShort {
        reader.beginObject()
        var title_: String? = null
        var value__: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, while an absent key fails later when the
                // object is built. If a key repeats, the last value wins.
                0 -> title_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                1 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                    "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"title":"A"} reaches this point with value__ still null, so
        // missingProperty is thrown.
        return TaxDetailShort(
                title = title_ ?: throw Util.missingProperty("title", "title", reader),
                value = value__ ?: throw Util.missingProperty("value__", "value", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: TaxDetailShort?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
