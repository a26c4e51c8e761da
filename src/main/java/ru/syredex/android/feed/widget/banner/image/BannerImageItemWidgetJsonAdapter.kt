/*
 * Reads and writes BannerImageItemWidget as a JSON object of five keys. fromJson matches names
 * through a prebuilt options table and decodes backgroundImage with the nested BackgroundImage
 * adapter. It decodes the strings with String adapters and skips unknown keys. action is the one
 * required value: an explicit null and a missing key each raise a different Moshi error.
 * writeWidget emits all five keys in declaration order.
 */
package ru.syredex.android.feed.widget.banner.image

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class BannerImageItemWidgetJsonAdapter(moshi: Moshi) :
    JsonAdapter<BannerImageItemWidget>() {
    /**
     * Indices 0 to 4 in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "backgroundImage",
        "eridText",
        "eridTextColor",
        "action",
        "event"
    )

    private val backgroundImageAdapter: JsonAdapter<BannerImageItemWidget.BackgroundImage?> =
        moshi.adapter(
            BannerImageItemWidget.BackgroundImage::class.java, emptySet(),
            "backgroundImage"
        )

    /**
     * One nullable String adapter serves eridText, eridTextColor and event.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "eridText"
    )

    /**
     * Same String type as stringAdapter, but held as JsonAdapter<String> to match the non-null
     * action property.
     */
    private val actionAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "action"
    )

    public override fun toJson(writer: JsonWriter, value: BannerImageItemWidget?): Unit {
        writeWidget(writer, value)
    }

    public override fun fromJson(reader: JsonReader): BannerImageItemWidget {
        var backgroundImage: BannerImageItemWidget.BackgroundImage? = null
        var eridText: String? = null
        var eridTextColor: String? = null
        var action: String? = null
        var event: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> backgroundImage = backgroundImageAdapter.fromJson(reader)
                1 -> eridText = stringAdapter.fromJson(reader)
                2 -> eridTextColor = stringAdapter.fromJson(reader)
                // A present action key holding JSON null is rejected at once through
                // unexpectedNull, before any later keys are read.
                3 -> action = actionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("action", "action", reader)
                4 -> event = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerImageItemWidget(
            backgroundImage = backgroundImage,
            eridText = eridText,
            eridTextColor = eridTextColor,
            action = action ?: throw Util.missingProperty("action", "action", reader),
            event = event
        )
    }

    public fun writeWidget(writer: JsonWriter, value_: BannerImageItemWidget?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("backgroundImage")
        backgroundImageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("eridText")
        stringAdapter.toJson(writer, value_.eridText)
        writer.name("eridTextColor")
        stringAdapter.toJson(writer, value_.eridTextColor)
        writer.name("action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BannerImageItemWidget").append(')')
    }
}
