/*
 * Converts Plate to and from a JSON object, passing each property to an adapter obtained from
 * Moshi at construction. The content property goes through the PlateContent adapter, so a plate's
 * JSON nests a whole PlateContent object, which may in turn hold TormeBex offers. fromJson accepts
 * members in any order, skips unknown names and leaves absent ones null. toJson writes all ten
 * names in options order.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget.Plate
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget.PlateContent

class GalmelorPolicyItemWidget_PlateJsonAdapter(moshi: Moshi) : JsonAdapter<Plate>() {

    /**
     * A name's position here is its case number in fromJson, for example "content" is 8 and
     * "eventPlateClicked" is 9, so this list and those cases must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "region",
        "imageTopRight",
        "imageCenter",
        "backgroundColor",
        "selectedBackgroundColor",
        "selectedTextColor",
        "action",
        "content",
        "eventPlateClicked"
    )

    /**
     * Serves both number and region.
     */
    private val widgetTextAdapter: JsonAdapter<WidgetText> = moshi
        .adapter(WidgetText::class.java, emptySet(), "number")

    /**
     * One String adapter covers all seven string properties: imageTopRight through action, plus
     * eventPlateClicked.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "imageTopRight")

    /**
     * Moshi supplies whatever adapter it holds for PlateContent, so nested content is read and
     * written by that adapter's rules.
     */
    private val plateContentAdapter: JsonAdapter<PlateContent> = moshi
        .adapter(PlateContent::class.java, emptySet(), "content")

    /**
     * 49 is the exact length: 21 for "GeneratedJsonAdapter(", 27 for "GalmelorPolicyItemWidget.Plate"
     * and 1 for ")".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("GalmelorPolicyItemWidget.Plate").append(')')
    }

    /**
     * Collects values by option index and builds Plate after the closing brace. Example:
     * {"content":{},"number":{...}} gives cases 8 then 0. content becomes a PlateContent whose
     * properties are all null, because its object was empty, number is set, and the other eight
     * properties stay null.
     */
    override fun fromJson(reader: JsonReader): Plate {
        // Starting at null means an absent key yields a null property; a repeated key keeps only
        // its last value.
        var number: WidgetText? = null
        var region: WidgetText? = null
        var imageTopRight: String? = null
        var imageCenter: String? = null
        var backgroundColor: String? = null
        var selectedBackgroundColor: String? = null
        var selectedTextColor: String? = null
        var action: String? = null
        var content: PlateContent? = null
        var eventPlateClicked: String? = null

        // Input that does not start with an object fails here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> number = widgetTextAdapter.fromJson(reader)
                1 -> region = widgetTextAdapter.fromJson(reader)
                2 -> imageTopRight = stringAdapter.fromJson(reader)
                3 -> imageCenter = stringAdapter.fromJson(reader)
                4 -> backgroundColor = stringAdapter.fromJson(reader)
                5 -> selectedBackgroundColor = stringAdapter.fromJson(reader)
                6 -> selectedTextColor = stringAdapter.fromJson(reader)
                7 -> action = stringAdapter.fromJson(reader)
                8 -> content = plateContentAdapter.fromJson(reader)
                9 -> eventPlateClicked = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown member is dropped along with its whole value, so unrecognised
                    // server fields do not stop the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this plate.
        reader.endObject()

        return Plate(
            number = number,
            region = region,
            imageTopRight = imageTopRight,
            imageCenter = imageCenter,
            backgroundColor = backgroundColor,
            selectedBackgroundColor = selectedBackgroundColor,
            selectedTextColor = selectedTextColor,
            action = action,
            content = content,
            eventPlateClicked = eventPlateClicked
        )
    }

    /**
     * A null Plate throws instead of being written. Every property is written in options order,
     * whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value_: Plate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name below is followed by exactly one value, written by the matching adapter.
        writer.beginObject()
        writer.name("number")
        widgetTextAdapter.toJson(writer, value_.number)
        writer.name("region")
        widgetTextAdapter.toJson(writer, value_.region)
        writer.name("imageTopRight")
        stringAdapter.toJson(writer, value_.imageTopRight)
        writer.name("imageCenter")
        stringAdapter.toJson(writer, value_.imageCenter)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("selectedBackgroundColor")
        stringAdapter.toJson(writer, value_.selectedBackgroundColor)
        writer.name("selectedTextColor")
        stringAdapter.toJson(writer, value_.selectedTextColor)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("content")
        // Writing content recurses into the PlateContent adapter, producing a nested object.
        plateContentAdapter.toJson(writer, value_.content)
        writer.name("eventPlateClicked")
        stringAdapter.toJson(writer, value_.eventPlateClicked)
        writer.endObject()
    }
}
