/*
 * Reads and writes BannerGalmelorItemWidget as a JSON object with Moshi. fromJson walks the
 * object's keys once, matches each one against the options table by position and stores its value
 * in a local. It builds the widget from those locals after the object closes, and it skips keys
 * that are not in the table. toJson writes all twenty keys in the table's order through one shared
 * string adapter. The options list, the when branches and the constructor arguments must stay in
 * step: an index added in one place but not the others sends a value to the wrong field or drops
 * it.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Every field is a nullable string, so a missing key or an explicit null both give null.
 */
public class BannerGalmelorItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<BannerGalmelorItemWidget>() {
    /**
     * selectName returns positions in this list, so "imageTopLeft" is 0 and "event" is 19, and a
     * key's position is its branch number in fromJson. Options.of prepares the names once, and
     * every read reuses them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "imageTopLeft",
            "badgeFirstText",
            "badgeSecondText",
            "badgesTextColor",
            "badgesBackgroundColor",
            "titleText",
            "titleTextColor",
            "subtitleText",
            "subtitleTextColor",
            "backgroundFirstColor",
            "backgroundSecondColor",
            "buttonsTextColor",
            "buttonsBackgroundColor",
            "buttonFirstText",
            "buttonSecondText",
            "buttonFirstAction",
            "buttonSecondAction",
            "backgroundImage",
            "bannerAction",
            "event"
    )

    /**
     * One adapter serves all twenty fields because each is a String?. Moshi uses the field name
     * passed here only in its error message if no String adapter can be found.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "imageTopLeft")

    /**
     * Because each field starts at null, a missing key leaves its property null. No key is
     * required, so neither a missing key nor a repeated one raises an error, and a key given twice
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): BannerGalmelorItemWidget {
        var imageTopLeft: String? = null
        var badgeFirstText: String? = null
        var badgeSecondText: String? = null
        var badgesTextColor: String? = null
        var badgesBackgroundColor: String? = null
        var titleText: String? = null
        var titleTextColor: String? = null
        var subtitleText: String? = null
        var subtitleTextColor: String? = null
        var backgroundFirstColor: String? = null
        var backgroundSecondColor: String? = null
        var buttonsTextColor: String? = null
        var buttonsBackgroundColor: String? = null
        var buttonFirstText: String? = null
        var buttonSecondText: String? = null
        var buttonFirstAction: String? = null
        var buttonSecondAction: String? = null
        var backgroundImage: String? = null
        var bannerAction: String? = null
        var event: String? = null

        // beginObject fails before any field is read if the input is not a JSON object, such as an
        // array or a bare string.
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"titleText":"Hi","extra":1}, the first pass selects 5 and stores "Hi". The
            // second pass gets -1 for "extra", so both its name and its value are skipped.
            when (reader.selectName(this.options)) {
                0 -> imageTopLeft = this.stringAdapter.fromJson(reader)
                1 -> badgeFirstText = this.stringAdapter.fromJson(reader)
                2 -> badgeSecondText = this.stringAdapter.fromJson(reader)
                3 -> badgesTextColor = this.stringAdapter.fromJson(reader)
                4 -> badgesBackgroundColor = this.stringAdapter.fromJson(reader)
                5 -> titleText = this.stringAdapter.fromJson(reader)
                6 -> titleTextColor = this.stringAdapter.fromJson(reader)
                7 -> subtitleText = this.stringAdapter.fromJson(reader)
                8 -> subtitleTextColor = this.stringAdapter.fromJson(reader)
                9 -> backgroundFirstColor = this.stringAdapter.fromJson(reader)
                10 -> backgroundSecondColor = this.stringAdapter.fromJson(reader)
                11 -> buttonsTextColor = this.stringAdapter.fromJson(reader)
                12 -> buttonsBackgroundColor = this.stringAdapter.fromJson(reader)
                13 -> buttonFirstText = this.stringAdapter.fromJson(reader)
                14 -> buttonSecondText = this.stringAdapter.fromJson(reader)
                15 -> buttonFirstAction = this.stringAdapter.fromJson(reader)
                16 -> buttonSecondAction = this.stringAdapter.fromJson(reader)
                17 -> backgroundImage = this.stringAdapter.fromJson(reader)
                18 -> bannerAction = this.stringAdapter.fromJson(reader)
                19 -> event = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the whole value, whether it is a string, a number, or a
                    // nested object or array, so an unknown key of any shape is tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Named arguments tie each local to its property, so the result does not depend on the
        // order in which the keys arrived.
        return BannerGalmelorItemWidget(
                imageTopLeft = imageTopLeft,
                badgeFirstText = badgeFirstText,
                badgeSecondText = badgeSecondText,
                badgesTextColor = badgesTextColor,
                badgesBackgroundColor = badgesBackgroundColor,
                titleText = titleText,
                titleTextColor = titleTextColor,
                subtitleText = subtitleText,
                subtitleTextColor = subtitleTextColor,
                backgroundFirstColor = backgroundFirstColor,
                backgroundSecondColor = backgroundSecondColor,
                buttonsTextColor = buttonsTextColor,
                buttonsBackgroundColor = buttonsBackgroundColor,
                buttonFirstText = buttonFirstText,
                buttonSecondText = buttonSecondText,
                buttonFirstAction = buttonFirstAction,
                buttonSecondAction = buttonSecondAction,
                backgroundImage = backgroundImage,
                bannerAction = bannerAction,
                event = event
        )
    }

    /**
     * Keys are written in the options order, whatever order they were read in, so a round trip may
     * reorder keys but keeps every value.
     */
    override fun toJson(writer: JsonWriter, value_: BannerGalmelorItemWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each null property still has its name written. Whether it appears as "key":null or is
        // left out depends on the writer's serializeNulls setting, and Moshi leaves it out by
        // default.
        writer.beginObject()
        writer.name("imageTopLeft")
        stringAdapter.toJson(writer, value_.imageTopLeft)
        writer.name("badgeFirstText")
        stringAdapter.toJson(writer, value_.badgeFirstText)
        writer.name("badgeSecondText")
        stringAdapter.toJson(writer, value_.badgeSecondText)
        writer.name("badgesTextColor")
        stringAdapter.toJson(writer, value_.badgesTextColor)
        writer.name("badgesBackgroundColor")
        stringAdapter.toJson(writer, value_.badgesBackgroundColor)
        writer.name("titleText")
        stringAdapter.toJson(writer, value_.titleText)
        writer.name("titleTextColor")
        stringAdapter.toJson(writer, value_.titleTextColor)
        writer.name("subtitleText")
        stringAdapter.toJson(writer, value_.subtitleText)
        writer.name("subtitleTextColor")
        stringAdapter.toJson(writer, value_.subtitleTextColor)
        writer.name("backgroundFirstColor")
        stringAdapter.toJson(writer, value_.backgroundFirstColor)
        writer.name("backgroundSecondColor")
        stringAdapter.toJson(writer, value_.backgroundSecondColor)
        writer.name("buttonsTextColor")
        stringAdapter.toJson(writer, value_.buttonsTextColor)
        writer.name("buttonsBackgroundColor")
        stringAdapter.toJson(writer, value_.buttonsBackgroundColor)
        writer.name("buttonFirstText")
        stringAdapter.toJson(writer, value_.buttonFirstText)
        writer.name("buttonSecondText")
        stringAdapter.toJson(writer, value_.buttonSecondText)
        writer.name("buttonFirstAction")
        stringAdapter.toJson(writer, value_.buttonFirstAction)
        writer.name("buttonSecondAction")
        stringAdapter.toJson(writer, value_.buttonSecondAction)
        writer.name("backgroundImage")
        stringAdapter.toJson(writer, value_.backgroundImage)
        writer.name("bannerAction")
        stringAdapter.toJson(writer, value_.bannerAction)
        writer.name("event")
        stringAdapter.toJson(writer, value_.event)
        writer.endObject()
    }

    /**
     * The capacity 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for "BannerGalmelorItemWidget" and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BannerGalmelorItemWidget").append(')')
    }
}
