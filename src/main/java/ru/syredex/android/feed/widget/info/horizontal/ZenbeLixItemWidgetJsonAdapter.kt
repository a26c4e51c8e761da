/*
 * Converts ZenbeLixItemWidget to and from a JSON object with fourteen fixed keys, using Moshi.
 * fromJson reads keys in any order and matches each against the options table. It stores each
 * value in a local variable and skips unknown keys. It then requires title and action before
 * building the widget. toJson writes every key in one fixed order, and the child adapters are
 * created once in the constructor and reused for each call.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZenbeLixItemWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<ZenbeLixItemWidget>() {

    /**
     * Each name's position here is the index that selectName returns, so it must match the when
     * branches in fromJson. Reordering this list would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "background1", "background2", "image",
        "imageTopRight", "title", "subtitle", "amount",
        "textColor", "buttonText", "buttonTextColor",
        "buttonColor", "buttonAction", "action", "event"
    )

    /**
     * Shared by every optional String field; the field name passed in only labels this lookup.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "background1"
    )

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )

    /**
     * javaObjectType asks for boxed Long, so a JSON null can come back as null instead of needing
     * a primitive value.
     */
    private val amountAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "amount"
    )

    override fun fromJson(reader: JsonReader): ZenbeLixItemWidget {
        reader.beginObject()
        var background1: String? = null
        var background2: String? = null
        var image: String? = null
        var imageTopRight: String? = null
        var title: String? = null
        var subtitle: String? = null
        var amount: Long? = null
        var textColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonAction: String? = null
        var action: String? = null
        var event: String? = null
        // If a key appears twice, the later value overwrites the earlier one. For example,
        // {"title":"A","action":"x","foo":1} leaves every other field null, and foo matches no
        // option (-1) and is skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> background1 = stringAdapter.fromJson(reader)
                1 -> background2 = stringAdapter.fromJson(reader)
                2 -> image = stringAdapter.fromJson(reader)
                3 -> imageTopRight = stringAdapter.fromJson(reader)
                4 -> {
                    title = titleAdapter.fromJson(reader)
                    // A key present with a JSON null value fails here as unexpectedNull, which is
                    // separate from the missing-key check after the loop.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                5 -> subtitle = stringAdapter.fromJson(reader)
                6 -> amount = amountAdapter.fromJson(reader)
                7 -> textColor = stringAdapter.fromJson(reader)
                8 -> buttonText = stringAdapter.fromJson(reader)
                9 -> buttonTextColor = stringAdapter.fromJson(reader)
                10 -> buttonColor = stringAdapter.fromJson(reader)
                11 -> buttonAction = stringAdapter.fromJson(reader)
                12 -> {
                    // Read through titleAdapter because it is the same String type, and it gets
                    // the same non-null check as title.
                    action = titleAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                }
                13 -> event = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only keys that never appeared reach this point still null, since explicit nulls already
        // threw inside the loop.
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (action == null) {
            throw Util.missingProperty("action", "action", reader)
        }
        return ZenbeLixItemWidget(background1, background2, image, imageTopRight, title, subtitle,
            amount, textColor, buttonText, buttonTextColor, buttonColor, buttonAction, action, event)
    }

    override fun toJson(writer: JsonWriter, widget: ZenbeLixItemWidget?) {
        // A null widget is rejected outright; the message points callers to nullSafe() for
        // nullable values.
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen keys are written even when a field is null, and in this order regardless of
        // the order fromJson read them.
        writer.beginObject()
        writer.name("background1")
        stringAdapter.toJson(writer, widget.background1)

        writer.name("background2")
        stringAdapter.toJson(writer, widget.background2)

        writer.name("image")
        stringAdapter.toJson(writer, widget.image)

        writer.name("imageTopRight")
        stringAdapter.toJson(writer, widget.imageTopRight)

        writer.name("title")
        titleAdapter.toJson(writer, widget.title)

        writer.name("subtitle")
        stringAdapter.toJson(writer, widget.subtitle)

        writer.name("amount")
        amountAdapter.toJson(writer, widget.amount)

        writer.name("textColor")
        stringAdapter.toJson(writer, widget.textColor)

        writer.name("buttonText")
        stringAdapter.toJson(writer, widget.buttonText)

        writer.name("buttonTextColor")
        stringAdapter.toJson(writer, widget.buttonTextColor)

        writer.name("buttonColor")
        stringAdapter.toJson(writer, widget.buttonColor)

        writer.name("buttonAction")
        stringAdapter.toJson(writer, widget.buttonAction)

        writer.name("action")
        titleAdapter.toJson(writer, widget.action)

        writer.name("event")
        stringAdapter.toJson(writer, widget.event)

        writer.endObject()
    }

    /**
     * 46 is just the initial buffer capacity for the builder; the text can grow past it.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ZenbeLixItemWidget").append(')')
    }

}
