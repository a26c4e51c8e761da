/*
 * Converts PlateContent to and from a JSON object using Moshi's streaming reader and writer. The
 * constructor asks the given Moshi for one adapter per property type. fromJson and toJson then
 * pass each property's value to those adapters, so nested WidgetText, WidgetButton and TormeBex
 * objects are handled there. Reading matches member names against options by position, leaves
 * absent keys null and skips unknown ones. Writing emits all eleven names in one fixed order.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget.PlateContent
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget.TormeBex

class GalmelorPolicyItemWidget_PlateContentJsonAdapter(moshi: Moshi) : JsonAdapter<PlateContent>() {

    /**
     * Each name's position in this list is its case number in fromJson's when, so reordering or
     * inserting a name means renumbering those cases. selectName returns -1 for any name not in
     * this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "platesComment",
        "policyNumber",
        "policyNumberComment",
        "showPolicyInfoIcon",
        "infoTitle",
        "infoText",
        "infoImage",
        "policyOffers",
        "bigPolicyImage",
        "button",
        "eventPolicyInfoClicked"
    )

    /**
     * One adapter serves all five WidgetText properties. The third argument is only the name of
     * the first of them.
     */
    private val widgetTextAdapter: JsonAdapter<WidgetText> = moshi
        .adapter(WidgetText::class.java, emptySet(), "platesComment")

    /**
     * javaObjectType gives the boxed java.lang.Boolean rather than the primitive boolean, which
     * matches the nullable Boolean? property.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi
        .adapter(Boolean::class.javaObjectType, emptySet(), "showPolicyInfoIcon")

    /**
     * Shared by the three plain string properties: infoImage, bigPolicyImage and
     * eventPolicyInfoClicked.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi
        .adapter(String::class.java, emptySet(), "infoImage")

    /**
     * The parameterized List type makes each array element decode as a TormeBex.
     */
    private val policyOffersAdapter: JsonAdapter<List<TormeBex>> = moshi
        .adapter(
            Types.newParameterizedType(
                List::class.java,
                TormeBex::class.java
            ), emptySet(), "policyOffers"
        )

    private val widgetButtonAdapter: JsonAdapter<WidgetButton> = moshi
        .adapter(WidgetButton::class.java, emptySet(), "button")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("GalmelorPolicyItemWidget.PlateContent").append(')')
    }

    /**
     * Fills one local per property while walking the members in whatever order they arrive, then
     * builds PlateContent once the object is closed. Example:
     * {"policyNumber":{...},"x":1,"showPolicyInfoIcon":true} yields cases 1, -1 and 3.
     * policyNumber and showPolicyInfoIcon are set, "x" and its value are skipped, and the other
     * nine properties stay null.
     */
    override fun fromJson(reader: JsonReader): PlateContent {
        // Every local starts null, so any key missing from the input leaves that property null in
        // the result.
        var platesComment: WidgetText? = null
        var policyNumber: WidgetText? = null
        var policyNumberComment: WidgetText? = null
        var showPolicyInfoIcon: Boolean? = null
        var infoTitle: WidgetText? = null
        var infoText: WidgetText? = null
        var infoImage: String? = null
        var policyOffers: List<TormeBex>? = null
        var bigPolicyImage: String? = null
        var button: WidgetButton? = null
        var eventPolicyInfoClicked: String? = null

        // The next token must open an object; any other input fails here before a member is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> platesComment = widgetTextAdapter.fromJson(reader)
                1 -> policyNumber = widgetTextAdapter.fromJson(reader)
                2 -> policyNumberComment = widgetTextAdapter.fromJson(reader)
                3 -> showPolicyInfoIcon = booleanAdapter.fromJson(reader)
                4 -> infoTitle = widgetTextAdapter.fromJson(reader)
                5 -> infoText = widgetTextAdapter.fromJson(reader)
                6 -> infoImage = stringAdapter.fromJson(reader)
                // The list adapter consumes the whole array, so an empty array gives an empty
                // list, while a missing key leaves policyOffers null.
                7 -> policyOffers = policyOffersAdapter.fromJson(reader)
                8 -> bigPolicyImage = stringAdapter.fromJson(reader)
                9 -> button = widgetButtonAdapter.fromJson(reader)
                10 -> eventPolicyInfoClicked = stringAdapter.fromJson(reader)
                -1 -> {
                    // Both skips are needed. skipName drops the unmatched name and skipValue
                    // consumes its entire value, nested objects included, so the next hasNext sees
                    // the following member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for whatever reads
        // next.
        reader.endObject()

        return PlateContent(
            platesComment = platesComment,
            policyNumber = policyNumber,
            policyNumberComment = policyNumberComment,
            showPolicyInfoIcon = showPolicyInfoIcon,
            infoTitle = infoTitle,
            infoText = infoText,
            infoImage = infoImage,
            policyOffers = policyOffers,
            bigPolicyImage = bigPolicyImage,
            button = button,
            eventPolicyInfoClicked = eventPolicyInfoClicked
        )
    }

    /**
     * Writes all eleven properties in options order, whatever order they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: PlateContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must be followed by exactly one value, which the delegated adapter
        // writes.
        writer.beginObject()
        writer.name("platesComment")
        widgetTextAdapter.toJson(writer, value_.platesComment)
        writer.name("policyNumber")
        widgetTextAdapter.toJson(writer, value_.policyNumber)
        writer.name("policyNumberComment")
        widgetTextAdapter.toJson(writer, value_.policyNumberComment)
        writer.name("showPolicyInfoIcon")
        booleanAdapter.toJson(writer, value_.showPolicyInfoIcon)
        writer.name("infoTitle")
        widgetTextAdapter.toJson(writer, value_.infoTitle)
        writer.name("infoText")
        widgetTextAdapter.toJson(writer, value_.infoText)
        writer.name("infoImage")
        stringAdapter.toJson(writer, value_.infoImage)
        writer.name("policyOffers")
        policyOffersAdapter.toJson(writer, value_.policyOffers)
        writer.name("bigPolicyImage")
        stringAdapter.toJson(writer, value_.bigPolicyImage)
        writer.name("button")
        widgetButtonAdapter.toJson(writer, value_.button)
        writer.name("eventPolicyInfoClicked")
        stringAdapter.toJson(writer, value_.eventPolicyInfoClicked)
        writer.endObject()
    }
}
