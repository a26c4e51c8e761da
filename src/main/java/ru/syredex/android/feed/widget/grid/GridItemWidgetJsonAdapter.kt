/*
 * Converts GridItemWidget to and from a JSON object with Moshi. Two String adapters serve all six
 * fields: titleAdapter handles the required title, image and action, and textColorAdapter handles
 * the optional textColor, imageColor and event. Reading gathers keys in any order into nullable
 * locals and builds the widget at the end, throwing when a required field is absent or null.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [GridItemWidget].
 */
class GridItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<GridItemWidget>() {

    /**
     * Property names of [GridItemWidget] in the order matched by [JsonReader.selectName].
     */
    private val options = JsonReader.Options.of(
        "title", "textColor",
        "image", "imageColor",
        "action", "event"
    )

    /**
     * [JsonAdapter] of [GridItemWidget.title], [GridItemWidget.image] and [GridItemWidget.action].
     */
    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * [JsonAdapter] of [GridItemWidget.textColor], [GridItemWidget.imageColor] and [GridItemWidget.event].
     */
    private val textColorAdapter = moshi.adapter<String>(String::class.java, emptySet(), "textColor")

    /**
     * Writes [widget] to [writer], or throws if it is `null`.
     */
    override fun toJson(writer: JsonWriter, widget: GridItemWidget?) {
        widget ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, widget.title)
        writer.name("textColor")
        textColorAdapter.toJson(writer, widget.textColor)
        writer.name("image")
        // image reuses titleAdapter; both adapters handle plain Strings, so the split only groups
        // required and optional fields.
        titleAdapter.toJson(writer, widget.image)
        writer.name("imageColor")
        textColorAdapter.toJson(writer, widget.imageColor)
        writer.name("action")
        titleAdapter.toJson(writer, widget.action)
        writer.name("event")
        textColorAdapter.toJson(writer, widget.event)
        writer.endObject()
    }

    /**
     * Reads [GridItemWidget] from [reader] and returns it.
     * Throws if a required property is missing or `null`.
     */
    override fun fromJson(reader: JsonReader): GridItemWidget {
        // Each local stays null until its key is read, so after the loop a null marks a required
        // key that never appeared.
        var title: String? = null
        var textColor: String? = null
        var image: String? = null
        var imageColor: String? = null
        var action: String? = null
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branches are positions in options: 0 title, 1 textColor, 2 image, 3 imageColor, 4
            // action, 5 event. Reordering the options list without renumbering these branches
            // would route values to the wrong fields.
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> textColor = textColorAdapter.fromJson(reader)
                // A required key holding JSON null fails immediately. For example, {"image": null}
                // throws before the rest of the object is read.
                2 -> image = titleAdapter.fromJson(reader) ?: throw unexpectedNull("image", "image", reader)
                3 -> imageColor = textColorAdapter.fromJson(reader)
                4 -> action = titleAdapter.fromJson(reader) ?: throw unexpectedNull("action", "action", reader)
                // Optional values keep JSON null, and a later duplicate key replaces an earlier
                // value.
                5 -> event = textColorAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped with their values, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order, so an object missing both title and action
        // reports title.
        return GridItemWidget(
            title = title ?: throw missingProperty("title", "title", reader),
            textColor = textColor,
            image = image ?: throw missingProperty("image", "image", reader),
            imageColor = imageColor,
            action = action ?: throw missingProperty("action", "action", reader),
            event = event
        )
    }

    /**
     * Returns the name of this adapter.
     */
    override fun toString() = buildString(capacity = 36) {
        // Yields GeneratedJsonAdapter(GridItemWidget): 21 + 14 + 1 = 36 characters, equal to the
        // capacity.
        append("GeneratedJsonAdapter(").append("GridItemWidget").append(')')
    }
}
