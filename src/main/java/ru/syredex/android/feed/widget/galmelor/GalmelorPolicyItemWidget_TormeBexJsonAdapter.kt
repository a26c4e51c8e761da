/*
 * Maps a TormeBex JSON object to the model and back through three adapters obtained from Moshi:
 * String for the four string properties, WidgetText for subtitle and WidgetButton for button.
 * fromJson collects values by option index and builds the object only after the closing brace.
 * toJson emits all six names in options order.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget.TormeBex

/**
 * Reads and writes TormeBex, the element type of PlateContent.policyOffers.
 */
class GalmelorPolicyItemWidget_TormeBexJsonAdapter(moshi: Moshi) : JsonAdapter<TormeBex>() {

    /**
     * Each name's position is its case number in fromJson's when, from titleImage at 0 to action
     * at 5, and selectName gives -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "titleImage",
        "subtitle",
        "button",
        "imageTopRight",
        "backgroundColor",
        "action"
    )

    /**
     * Shared by titleImage, imageTopRight, backgroundColor and action.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "titleImage")

    private val widgetTextAdapter: JsonAdapter<WidgetText> = moshi
        .adapter(WidgetText::class.java, emptySet(), "subtitle")

    private val widgetButtonAdapter: JsonAdapter<WidgetButton> = moshi
        .adapter(WidgetButton::class.java, emptySet(), "button")

    /**
     * 55 is the exact length: 21 for "GeneratedJsonAdapter(", 33 for
     * "GalmelorPolicyItemWidget.TormeBex" and 1 for ")".
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("GalmelorPolicyItemWidget.TormeBex").append(')')
    }

    /**
     * Each element of a policyOffers array passes through here. Example:
     * {"action":"a","extra":[1,2]} gives case 5, then -1. action is "a", the array under "extra"
     * is skipped whole, and the other five properties stay null.
     */
    override fun fromJson(reader: JsonReader): TormeBex {
        var titleImage: String? = null
        var subtitle: WidgetText? = null
        var button: WidgetButton? = null
        var imageTopRight: String? = null
        var backgroundColor: String? = null
        var action: String? = null

        // Input that does not start with an object fails here, before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key is repeated, the later value replaces the earlier one.
                0 -> titleImage = stringAdapter.fromJson(reader)
                1 -> subtitle = widgetTextAdapter.fromJson(reader)
                2 -> button = widgetButtonAdapter.fromJson(reader)
                3 -> imageTopRight = stringAdapter.fromJson(reader)
                4 -> backgroundColor = stringAdapter.fromJson(reader)
                5 -> action = stringAdapter.fromJson(reader)
                -1 -> {
                    // skipName and skipValue together discard the unknown member, nested arrays or
                    // objects included, so the loop resumes at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so a surrounding list adapter can move to the next element.
        reader.endObject()

        return TormeBex(
            titleImage = titleImage,
            subtitle = subtitle,
            button = button,
            imageTopRight = imageTopRight,
            backgroundColor = backgroundColor,
            action = action
        )
    }

    /**
     * Output follows the options order. A null TormeBex throws, so writing nullable values
     * needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TormeBex?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value, written by the matching adapter.
        writer.beginObject()
        writer.name("titleImage")
        stringAdapter.toJson(writer, value_.titleImage)
        writer.name("subtitle")
        widgetTextAdapter.toJson(writer, value_.subtitle)
        writer.name("button")
        widgetButtonAdapter.toJson(writer, value_.button)
        writer.name("imageTopRight")
        stringAdapter.toJson(writer, value_.imageTopRight)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
