/*
 * Reads and writes BannerSlimItemWidget as a JSON object with Moshi. fromJson walks the object's
 * names once and stores each matched value in a local variable. It skips unknown names and builds
 * the widget only after endObject, so key order in the JSON does not matter. Nested objects and
 * strings go to adapters looked up from the Moshi instance once, at construction. toJson passes
 * all eight fields, null or not, to their adapters in a fixed order.
 */
package ru.syredex.android.feed.widget.banner.slim

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.feed.widget.base.WidgetText

class BannerSlimItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<BannerSlimItemWidget>() {
    /**
     * The position of each name here is the case number in fromJson's when, so inserting or
     * reordering a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "imageLeft",
            "iconRight", "background", "action", "event", "shadow")

    /**
     * One adapter serves both title and subtitle. The last argument is only the field label given
     * to the lookup.
     */
    private val widgetTextAdapter: JsonAdapter<WidgetText?> = moshi.adapter(WidgetText::class.java,
            emptySet(), "title")

    /**
     * Shared by imageLeft, iconRight and event, each of which may be absent or JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "imageLeft")

    private val backgroundAdapter: JsonAdapter<BannerSlimItemWidget.Background?> =
            moshi.adapter(BannerSlimItemWidget.Background::class.java, emptySet(), "background")

    /**
     * Uses the same lookup as nullableStringAdapter. Action's non-null rule comes from the
     * explicit check in fromJson, not from this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "action")

    private val shadowAdapter: JsonAdapter<BannerSlimItemWidget.Shadow?> =
            moshi.adapter(BannerSlimItemWidget.Shadow::class.java, emptySet(), "shadow")

    override fun toString(): String =
            buildString(42) {
                append("GeneratedJsonAdapter(").append("BannerSlimItemWidget").append(')')
            }

    override fun fromJson(reader: JsonReader): BannerSlimItemWidget {
        // All locals start null, so a missing key and an explicit JSON null give the same result
        // for every field except action.
        var title: WidgetText? = null
        var subtitle: WidgetText? = null
        var imageLeft: String? = null
        var iconRight: String? = null
        var background: BannerSlimItemWidget.Background? = null
        var action: String? = null
        var event: String? = null
        var shadow: BannerSlimItemWidget.Shadow? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the name's index in options, or -1 if it is not listed. A repeated
            // key simply overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> title = widgetTextAdapter.fromJson(reader)
                1 -> subtitle = widgetTextAdapter.fromJson(reader)
                2 -> imageLeft = nullableStringAdapter.fromJson(reader)
                3 -> iconRight = nullableStringAdapter.fromJson(reader)
                4 -> background = backgroundAdapter.fromJson(reader)
                // An explicit null for action fails immediately, while an absent action key is
                // detected only after the object is closed.
                5 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                          "action", reader)
                6 -> event = nullableStringAdapter.fromJson(reader)
                7 -> shadow = shadowAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing action raises Util.missingProperty here. Every other property may stay null.
        return BannerSlimItemWidget(title, subtitle, imageLeft, iconRight, background, action ?:
                throw Util.missingProperty("action", "action", reader), event, shadow)
    }

    override fun toJson(writer: JsonWriter, value_: BannerSlimItemWidget?) {
        // A null widget is refused rather than written as JSON null, so callers must use the
        // nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        widgetTextAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        widgetTextAdapter.toJson(writer, value_.subtitle)
        writer.name("imageLeft")
        nullableStringAdapter.toJson(writer, value_.imageLeft)
        writer.name("iconRight")
        nullableStringAdapter.toJson(writer, value_.iconRight)
        writer.name("background")
        backgroundAdapter.toJson(writer, value_.background)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("shadow")
        shadowAdapter.toJson(writer, value_.shadow)
        writer.endObject()
    }
}
