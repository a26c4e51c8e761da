/*
 * Converts WidgetBackground to and from a JSON object with the optional string keys color1 and
 * color2, and one shared String adapter handles both values.
 */
package ru.syredex.android.feed.widget

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetBackgroundJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WidgetBackground>() {
    /**
     * The indices match the when branches in fromJson: 0 is color1 and 1 is color2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color1", "color2")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(), "color1")

    override fun fromJson(reader: JsonReader): WidgetBackground? {
        reader.beginObject()
        var color1: String? = null
        var color2: String? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
        // {"color1":"a","color1":"b"} gives color1 = "b".
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> color1 = stringAdapter.fromJson(reader)
                1 -> color2 = stringAdapter.fromJson(reader)
                (-1) -> {
                    // selectName leaves an unknown name unread, so it must be skipped before its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent or null key leaves its property null, because neither key is required.
        return WidgetBackground(
            color1 = color1,
            color2 = color2,
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetBackground?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color1")
        stringAdapter.toJson(writer, value.color1)
        writer.name("color2")
        stringAdapter.toJson(writer, value.color2)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WidgetBackground").append(')')
    }
}
