/*
 * Reads and writes InfoItemLoaderWidget as a JSON object with fourteen string keys, of which only
 * url is required. fromJson loops over the object and routes each recognised key, by its index in
 * options, to a local variable, skipping the rest. It builds the widget after endObject. toJson
 * writes all fourteen keys back in the same order.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoItemLoaderWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InfoItemLoaderWidget>() {
    /**
     * selectName returns the position of a matched name in this list, so each branch number below
     * must equal the key's index here. Adding a field means appending a name and a branch with the
     * next number, 14.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "url",  // 0
        "background1",  // 1
        "background2",  // 2
        "image",  // 3
        "imageTopRight",  // 4
        "title",  // 5
        "subtitle",  // 6
        "textColor",  // 7
        "buttonText",  // 8
        "buttonTextColor",  // 9
        "buttonColor",  // 10
        "buttonAction",  // 11
        "action",  // 12
        "event",  // 13
    )

    /**
     * stringAdapter is used only for url. Every other key goes through nullableStringAdapter,
     * which is backed by the same String type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "background1",
    )

    override fun fromJson(reader: JsonReader): InfoItemLoaderWidget {
        var url: String? = null
        var background1: String? = null
        var background2: String? = null
        var image: String? = null
        var imageTopRight: String? = null
        var title: String? = null
        var subtitle: String? = null
        var textColor: String? = null
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonColor: String? = null
        var buttonAction: String? = null
        var action: String? = null
        var event: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // url is the only field here whose explicit JSON null throws.
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                1 -> {
                    background1 = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    background2 = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    imageTopRight = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    buttonText = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    buttonTextColor = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    buttonColor = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    buttonAction = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    // Unlike in InfoItemAddWidget, action is optional here and accepts null.
                    action = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    event = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key such as "style" is skipped with its whole value, nested
                    // objects included, so payloads with extra keys still parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Tracing {"url":"u","title":null,"extra":[1]}: url becomes u, title stays null, extra is
        // skipped, and all other fields stay null. {"title":"t"} instead throws a missing-property
        // error for url.
        return InfoItemLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            background1 = background1,
            background2 = background2,
            image = image,
            imageTopRight = imageTopRight,
            title = title,
            subtitle = subtitle,
            textColor = textColor,
            buttonText = buttonText,
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor,
            buttonAction = buttonAction,
            action = action,
            event = event,
        )
    }

    override fun toJson(writer: JsonWriter, widget: InfoItemLoaderWidget?) {
        // Writing a null widget throws, so callers with nullable values must wrap the adapter with
        // nullSafe, as the message says.
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, widget.url)
        // Each nullable field is written by name even when null, and whether such a key reaches
        // the output depends on the writer's serializeNulls setting.
        writer.name("background1")
        nullableStringAdapter.toJson(writer, widget.background1)
        writer.name("background2")
        nullableStringAdapter.toJson(writer, widget.background2)
        writer.name("image")
        nullableStringAdapter.toJson(writer, widget.image)
        writer.name("imageTopRight")
        nullableStringAdapter.toJson(writer, widget.imageTopRight)
        writer.name("title")
        nullableStringAdapter.toJson(writer, widget.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, widget.subtitle)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, widget.textColor)
        writer.name("buttonText")
        nullableStringAdapter.toJson(writer, widget.buttonText)
        writer.name("buttonTextColor")
        nullableStringAdapter.toJson(writer, widget.buttonTextColor)
        writer.name("buttonColor")
        nullableStringAdapter.toJson(writer, widget.buttonColor)
        writer.name("buttonAction")
        nullableStringAdapter.toJson(writer, widget.buttonAction)
        writer.name("action")
        nullableStringAdapter.toJson(writer, widget.action)
        writer.name("event")
        nullableStringAdapter.toJson(writer, widget.event)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InfoItemLoaderWidget)"
    }
}
