/*
 * Reads and writes BannerItemWidget as one flat JSON object for Moshi. fromJson matches each key
 * by its index in the options table and keeps the values in locals. It skips unknown keys and
 * builds the widget only after the closing brace, so key order in the payload does not matter.
 * toJson writes all twenty names in one fixed order; a name whose value is null is kept or dropped
 * according to the writer's serializeNulls setting. The delegate adapters come from the Moshi
 * instance given to the constructor, so any String or Boolean adapters registered there also apply
 * here.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BannerItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<BannerItemWidget>() {
    /* JsonReader.Options to find the elements names in JSON */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "background1",
            "background2",
            "title",
            "subtitle",
            "textColor",
            "closeColor",
            "mainButtonText",
            "mainButtonTextColor",
            "mainButtonColor",
            "secondaryButtonText",
            "secondaryButtonTextColor",
            "secondaryButtonColor",
            "eridText",
            "eridTextColor",
            "backgroundImage",
            "isBackgroundMultiply",
            "mainButtonAction",
            "secondaryButtonAction",
            "action",
            "event"
    )

    /**
     * One adapter shared by every optional string field. The "background1" argument appears only
     * in lookup error messages; it does not restrict which fields use this adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "background1")
    /**
     * This is the same String lookup as stringAdapter, only typed non-null. A JSON null still
     * comes back as null, which is why the reads of title and action add an elvis throw.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")
    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can become null instead of being
     * rejected as it would be for the primitive type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isBackgroundMultiply")

    /**
     * Every local starts as null, so for optional fields an absent key and an explicit JSON null
     * give the same result. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): BannerItemWidget {
        var background1: String? = null
        var background2: String? = null
        var title: String? = null
        var subtitle: String? = null
        var textColor: String? = null
        var closeColor: String? = null
        var mainButtonText: String? = null
        var mainButtonTextColor: String? = null
        var mainButtonColor: String? = null
        var secondaryButtonText: String? = null
        var secondaryButtonTextColor: String? = null
        var secondaryButtonColor: String? = null
        var eridText: String? = null
        var eridTextColor: String? = null
        var backgroundImage: String? = null
        var isBackgroundMultiply: Boolean? = null
        var mainButtonAction: String? = null
        var secondaryButtonAction: String? = null
        var action: String? = null
        var event: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 if it is not there. For
            // example, "eridText" is entry 12 and lands in branch 12. Reordering options without
            // renumbering these branches would put values into the wrong fields.
            when (reader.selectName(this.options)) {
                0 -> background1 = this.stringAdapter.fromJson(reader)
                1 -> background2 = this.stringAdapter.fromJson(reader)
                // An explicit "title": null throws right away, at this key's path. An absent title
                // is caught later, during construction, with a missing-property error instead.
                2 -> title = this.nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader)
                3 -> subtitle = this.stringAdapter.fromJson(reader)
                4 -> textColor = this.stringAdapter.fromJson(reader)
                5 -> closeColor = this.stringAdapter.fromJson(reader)
                6 -> mainButtonText = this.stringAdapter.fromJson(reader)
                7 -> mainButtonTextColor = this.stringAdapter.fromJson(reader)
                8 -> mainButtonColor = this.stringAdapter.fromJson(reader)
                9 -> secondaryButtonText = this.stringAdapter.fromJson(reader)
                10 -> secondaryButtonTextColor = this.stringAdapter.fromJson(reader)
                11 -> secondaryButtonColor = this.stringAdapter.fromJson(reader)
                12 -> eridText = this.stringAdapter.fromJson(reader)
                13 -> eridTextColor = this.stringAdapter.fromJson(reader)
                14 -> backgroundImage = this.stringAdapter.fromJson(reader)
                15 -> isBackgroundMultiply = this.nullableBooleanAdapter.fromJson(reader)
                16 -> mainButtonAction = this.stringAdapter.fromJson(reader)
                17 -> secondaryButtonAction = this.stringAdapter.fromJson(reader)
                // Same rule as title: a null action fails here, and a missing action fails at
                // construction.
                18 -> action = this.nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "action", "action", reader)
                19 -> event = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value must be consumed. Otherwise the next
                    // hasNext/selectName would read the unknown value as if it were a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The whole object is consumed before validation, so a missing required field is reported
        // only after the closing brace.
        reader.endObject()
        // For example, {"title":"Hi"} parses every key and then throws missingProperty for action,
        // because title is present and action is still null.
        return BannerItemWidget(
                background1 = background1,
                background2 = background2,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle,
                textColor = textColor,
                closeColor = closeColor,
                mainButtonText = mainButtonText,
                mainButtonTextColor = mainButtonTextColor,
                mainButtonColor = mainButtonColor,
                secondaryButtonText = secondaryButtonText,
                secondaryButtonTextColor = secondaryButtonTextColor,
                secondaryButtonColor = secondaryButtonColor,
                eridText = eridText,
                eridTextColor = eridTextColor,
                backgroundImage = backgroundImage,
                isBackgroundMultiply = isBackgroundMultiply,
                mainButtonAction = mainButtonAction,
                secondaryButtonAction = secondaryButtonAction,
                action = action ?: throw Util.missingProperty("action", "action", reader),
                event = event
        )
    }

    /**
     * Passing a null widget throws. Callers that need to write null must use this adapter through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, widget: BannerItemWidget?): Unit {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background1")
        this.stringAdapter.toJson(writer, widget.background1)

        writer.name("background2")
        this.stringAdapter.toJson(writer, widget.background2)

        writer.name("title")
        // The non-null adapter is used for title and action, to match their non-nullable property
        // types.
        this.nonNullStringAdapter.toJson(writer, widget.title)

        writer.name("subtitle")
        this.stringAdapter.toJson(writer, widget.subtitle)

        writer.name("textColor")
        this.stringAdapter.toJson(writer, widget.textColor)

        writer.name("closeColor")
        this.stringAdapter.toJson(writer, widget.closeColor)

        writer.name("mainButtonText")
        this.stringAdapter.toJson(writer, widget.mainButtonText)

        writer.name("mainButtonTextColor")
        this.stringAdapter.toJson(writer, widget.mainButtonTextColor)

        writer.name("mainButtonColor")
        this.stringAdapter.toJson(writer, widget.mainButtonColor)

        writer.name("secondaryButtonText")
        this.stringAdapter.toJson(writer, widget.secondaryButtonText)

        writer.name("secondaryButtonTextColor")
        this.stringAdapter.toJson(writer, widget.secondaryButtonTextColor)

        writer.name("secondaryButtonColor")
        this.stringAdapter.toJson(writer, widget.secondaryButtonColor)

        writer.name("eridText")
        this.stringAdapter.toJson(writer, widget.eridText)

        writer.name("eridTextColor")
        this.stringAdapter.toJson(writer, widget.eridTextColor)

        writer.name("backgroundImage")
        this.stringAdapter.toJson(writer, widget.backgroundImage)

        writer.name("isBackgroundMultiply")
        // A null flag goes through the boxed adapter, so it is treated like a null string field
        // rather than throwing.
        this.nullableBooleanAdapter.toJson(writer, widget.isBackgroundMultiply)

        writer.name("mainButtonAction")
        this.stringAdapter.toJson(writer, widget.mainButtonAction)

        writer.name("secondaryButtonAction")
        this.stringAdapter.toJson(writer, widget.secondaryButtonAction)

        writer.name("action")
        this.nonNullStringAdapter.toJson(writer, widget.action)

        writer.name("event")
        this.stringAdapter.toJson(writer, widget.event)

        writer.endObject()
    }

    /**
     * The capacity of 38 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 16
     * for "BannerItemWidget" and 1 for ')'.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("BannerItemWidget")
        append(')')
    }
}
