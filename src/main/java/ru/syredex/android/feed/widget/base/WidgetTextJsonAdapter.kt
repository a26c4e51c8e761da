/*
 * Reads and writes WidgetText as a JSON object whose keys are listed in options and indexed by
 * selectName. Unlike the button adapter, it needs no bitmask or reflective constructor, because
 * WidgetText declares no default values and optional keys that are absent just stay null. Only
 * text is required, and the nullable string adapter is reused for color, action and the event key.
 */
package ru.syredex.android.feed.widget.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetTextJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetText>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "color",
        "fontStyle",
        "action",
        "eventTextClicked"
    )

    private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val colorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "color")

    private val fontStyleAdapter: JsonAdapter<WidgetText.FontStyle?> =
            moshi.adapter(WidgetText.FontStyle::class.java, emptySet(), "fontStyle")

    override fun fromJson(reader: JsonReader): WidgetText {
        var text: String? = null
        var color: String? = null
        var fontStyle: WidgetText.FontStyle? = null
        var action: String? = null
        var eventClicked: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1. For an unknown key both the
            // name and the value are skipped, so the next iteration starts at a key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A text key present with a null value fails at once with unexpectedNull, while a
                // missing text key is caught below by missingProperty.
                0 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text", "text", reader)
                1 -> color = colorAdapter.fromJson(reader)
                // The style is decoded by whatever adapter Moshi resolved for FontStyle, so the
                // result depends on how that Moshi instance is configured.
                2 -> fontStyle = fontStyleAdapter.fromJson(reader)
                3 -> action = colorAdapter.fromJson(reader)
                4 -> eventClicked = colorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WidgetText(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            color = color,
            fontStyle = fontStyle,
            action = action,
            eventClicked = eventClicked
        )
    }

    override fun toJson(writer: JsonWriter, value: WidgetText?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value.text)
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.name("fontStyle")
        fontStyleAdapter.toJson(writer, value.fontStyle)
        writer.name("action")
        colorAdapter.toJson(writer, value.action)
        writer.name("eventTextClicked")
        // The Kotlin property eventClicked is written under the JSON key eventTextClicked, which
        // matches index 4 in options.
        colorAdapter.toJson(writer, value.eventClicked)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("WidgetText").append(')')
        }
    }
}
