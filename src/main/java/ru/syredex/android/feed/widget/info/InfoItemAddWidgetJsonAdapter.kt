/*
 * Reads and writes InfoItemAddWidget as a JSON object with seven string keys. fromJson stores each
 * key in a local variable as it appears. After endObject it builds the widget, and it fails if
 * title or action never arrived. toJson writes all seven keys in the order of options.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoItemAddWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InfoItemAddWidget>() {
    /**
     * The position of each name is the index that selectName returns, so the when branches must
     * stay in step with this list whenever a key is added or reordered.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",  // 0
        "textColor",  // 1
        "subtitle",  // 2
        "subtitleTextColor",  // 3
        "icon",  // 4
        "action",  // 5
        "event",  // 6
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Both adapters come from the same String type. The non-null rule for title and action is
     * enforced by the checks in fromJson, not by the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "textColor",
    )

    override fun fromJson(reader: JsonReader): InfoItemAddWidget {
        var title: String? = null
        var textColor: String? = null
        var subtitle: String? = null
        var subtitleTextColor: String? = null
        var icon: String? = null
        var action: String? = null
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, so for
                    // {"title":"a","title":"b"} the widget gets b.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    // Optional keys accept an explicit JSON null, which leaves the field null just
                    // as an absent key does.
                    textColor = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    subtitleTextColor = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    action = stringAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }
                6 -> {
                    event = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"title":"Add","action":"open"} the result has those two values and the other five
        // fields null. Leaving out action instead throws a missing-property error here.
        return InfoItemAddWidget(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            textColor = textColor,
            subtitle = subtitle,
            subtitleTextColor = subtitleTextColor,
            icon = icon,
            action = action ?: throw Util.missingProperty("action", "action", reader),
            event = event,
        )
    }

    override fun toJson(writer: JsonWriter, widget: InfoItemAddWidget?) {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, widget.title)

        // Null values are handed to the writer, and whether the key then appears in the output
        // depends on the writer's serializeNulls setting.
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, widget.textColor)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, widget.subtitle)

        writer.name("subtitleTextColor")
        nullableStringAdapter.toJson(writer, widget.subtitleTextColor)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, widget.icon)

        writer.name("action")
        stringAdapter.toJson(writer, widget.action)

        writer.name("event")
        nullableStringAdapter.toJson(writer, widget.event)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InfoItemAddWidget)"
    }
}
