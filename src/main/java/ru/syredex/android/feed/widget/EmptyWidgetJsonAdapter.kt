/*
 * Reads a JSON object into an EmptyWidget by consuming and discarding every member, and writes an
 * EmptyWidget back as an empty object, so the object's contents never affect the result.
 */
package ru.syredex.android.feed.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmptyWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EmptyWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun fromJson(reader: JsonReader): EmptyWidget? {
        reader.beginObject()
        while (reader.hasNext()) {
            // With an empty options list, selectName returns -1 for every name, so each member
            // goes through the skip branch.
            when (reader.selectName(options)) {
                (-1) -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EmptyWidget()
    }

    override fun toJson(writer: JsonWriter, value: EmptyWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact label length: 21 for the prefix, 11 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EmptyWidget").append(')')
    }
}
