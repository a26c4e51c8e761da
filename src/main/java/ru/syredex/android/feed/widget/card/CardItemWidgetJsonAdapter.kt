/*
 * Converts CardItemWidget to and from a JSON object with 24 keys named after its properties.
 * fromJson keeps one nullable local per property and fills them as keys arrive, in any order. Only
 * after the closing brace does it check that title, amount and action were seen, and then it
 * constructs the widget. Two string adapters share the work: one for the 21 optional fields and
 * one for the three required ones. toJson writes every key name in declaration order.
 */
package ru.syredex.android.feed.widget.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `@JsonClass`-generated adapter for [CardItemWidget].
 */
class CardItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<CardItemWidget>() {

    /**
     * The position of each name here is the number selectName returns and the when branch below
     * must match: title is 3, amount 15 and action 23. Inserting or reordering a name shifts every
     * later index, so this list and the branches must change together. A name not in the list
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background1", "background2",
            "iconImage", "title", "titleColor", "uinText", "uinTextColor", "uinBackgroundColor",
            "date", "dateColor", "photoImage", "subtitle", "subtitleColor", "discountDate",
            "feeText", "amount", "amountColor", "buttonText", "buttonTextColor", "buttonColor",
            "buttonAction", "buttonBackgroundColor", "event", "action")

    /**
     * The property name passed last is only the first field this adapter serves; the same instance
     * handles all 21 optional keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "background1")

    /**
     * Serves only title, amount and action, and its result is still checked for null at each of
     * those call sites.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CardItemWidget").append(')')
    }

    /**
     * A null local means the key has not been seen yet. For optional fields, a missing key and an
     * explicit JSON null therefore end the same way, as a null property.
     */
    override fun fromJson(reader: JsonReader): CardItemWidget {
        var background1: String? = null
        var background2: String? = null
        var iconImage: String? = null
        var title: String? = null
        var titleColor: String? = null
        var uinText: String? = null
        var uinTextColor: String? = null
        var uinBackgroundColor: String? = null
        var date: String? = null
        var dateColor: String? = null
        var photoImage: String? = null
        var subtitle: String? = null
        var subtitleColor: String? = null
        var discountDate: String? = null
        var feeText: String? = null
        var amount: String? = null
        var amountColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonAction: String? = null
        var buttonBackgroundColor: String? = null
        var event: String? = null
        var action: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for {"title":"A","amount":"5","action":"x","extra":1}, the first three keys
            // match 3, 15 and 23, while "extra" gets -1 and is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> background1 = nullableStringAdapter.fromJson(reader)
                1 -> background2 = nullableStringAdapter.fromJson(reader)
                2 -> iconImage = nullableStringAdapter.fromJson(reader)
                // A title that is present but null fails at once with unexpectedNull; a missing
                // title is caught only after the loop, with missingProperty.
                3 -> title = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                4 -> titleColor = nullableStringAdapter.fromJson(reader)
                5 -> uinText = nullableStringAdapter.fromJson(reader)
                6 -> uinTextColor = nullableStringAdapter.fromJson(reader)
                7 -> uinBackgroundColor = nullableStringAdapter.fromJson(reader)
                8 -> date = nullableStringAdapter.fromJson(reader)
                9 -> dateColor = nullableStringAdapter.fromJson(reader)
                10 -> photoImage = nullableStringAdapter.fromJson(reader)
                11 -> subtitle = nullableStringAdapter.fromJson(reader)
                12 -> subtitleColor = nullableStringAdapter.fromJson(reader)
                13 -> discountDate = nullableStringAdapter.fromJson(reader)
                14 -> feeText = nullableStringAdapter.fromJson(reader)
                // Same rule as title: an explicit null fails here, and absence fails at
                // construction.
                15 -> amount = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                16 -> amountColor = nullableStringAdapter.fromJson(reader)
                17 -> buttonText = nullableStringAdapter.fromJson(reader)
                18 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
                19 -> buttonColor = nullableStringAdapter.fromJson(reader)
                20 -> buttonAction = nullableStringAdapter.fromJson(reader)
                21 -> buttonBackgroundColor = nullableStringAdapter.fromJson(reader)
                22 -> event = nullableStringAdapter.fromJson(reader)
                // A repeated key simply overwrites the earlier value, for this and every other
                // field, so the last occurrence wins.
                23 -> action = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                        "action", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys of any shape do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the required-field checks below, so a missing required key
        // is only detected once every key has been read.
        reader.endObject()
        // Only title, amount and action can throw here; every other property takes whatever the
        // loop left, null included.
        return CardItemWidget(
            background1 = background1,
            background2 = background2,
            iconImage = iconImage,
            title = title ?: throw Util.missingProperty("title", "title", reader),
            titleColor = titleColor,
            uinText = uinText,
            uinTextColor = uinTextColor,
            uinBackgroundColor = uinBackgroundColor,
            date = date,
            dateColor = dateColor,
            photoImage = photoImage,
            subtitle = subtitle,
            subtitleColor = subtitleColor,
            discountDate = discountDate,
            feeText = feeText,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            amountColor = amountColor,
            buttonText = buttonText,
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor,
            buttonAction = buttonAction,
            buttonBackgroundColor = buttonBackgroundColor,
            event = event,
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    /**
     * A null widget is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CardItemWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, so output order is fixed even
        // though the reader accepts any order.
        writer.beginObject()
        writer.name("background1")
        nullableStringAdapter.toJson(writer, value_.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, value_.background2)
        writer.name("iconImage")
        nullableStringAdapter.toJson(writer, value_.iconImage)
        writer.name("title")
        // title, amount and action use the non-null adapter because their property types cannot
        // hold null.
        nonNullStringAdapter.toJson(writer, value_.title)
        writer.name("titleColor")
        nullableStringAdapter.toJson(writer, value_.titleColor)
        writer.name("uinText")
        nullableStringAdapter.toJson(writer, value_.uinText)
        writer.name("uinTextColor")
        nullableStringAdapter.toJson(writer, value_.uinTextColor)
        writer.name("uinBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.uinBackgroundColor)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("dateColor")
        nullableStringAdapter.toJson(writer, value_.dateColor)
        writer.name("photoImage")
        nullableStringAdapter.toJson(writer, value_.photoImage)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("subtitleColor")
        nullableStringAdapter.toJson(writer, value_.subtitleColor)
        writer.name("discountDate")
        nullableStringAdapter.toJson(writer, value_.discountDate)
        writer.name("feeText")
        nullableStringAdapter.toJson(writer, value_.feeText)
        writer.name("amount")
        nonNullStringAdapter.toJson(writer, value_.amount)
        writer.name("amountColor")
        nullableStringAdapter.toJson(writer, value_.amountColor)
        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, value_.buttonText)
        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, value_.buttonTextColor)
        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, value_.buttonColor)
        writer.name("buttonAction")
        nullableStringAdapter.toJson(writer, value_.buttonAction)
        writer.name("buttonBackgroundColor")
        nullableStringAdapter.toJson(writer, value_.buttonBackgroundColor)
        writer.name("event")
        nullableStringAdapter.toJson(writer, value_.event)
        writer.name("action")
        nonNullStringAdapter.toJson(writer, value_.action)
        // Reading this output back with fromJson gives an equal CardItemWidget, since data-class
        // equality compares all 24 properties and each one is written under its own name.
        writer.endObject()
    }
}
