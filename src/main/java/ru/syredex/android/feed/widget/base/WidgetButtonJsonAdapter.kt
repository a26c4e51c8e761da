/*
 * Parses a JSON object into WidgetButton and writes one back. fromJson matches keys by their
 * position in options, reads caption with its own adapter and the three strings with a shared
 * nullable string adapter, and records in mask0 which optional keys appeared. When all three
 * appeared, the plain constructor runs. Otherwise the Kotlin defaults constructor is looked up
 * once, cached in constructorRef, and given the mask.
 */
package ru.syredex.android.feed.widget.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetButtonJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetButton>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "caption",
        "color",
        "action",
        "eventButtonClicked"
    )

    private val captionAdapter: JsonAdapter<WidgetText> = moshi.adapter(
                WidgetText::class.java,
                emptySet(), "caption")

    private val colorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "color")

    @Volatile
    private var constructorRef: Constructor<WidgetButton>? = null

    override fun fromJson(reader: JsonReader): WidgetButton {
        // All bits set means every optional parameter still takes its default. Bits 1, 2 and 3
        // belong to color, action and eventButtonClicked, and each is cleared when its key is
        // read.
        var mask0 = -1
        var caption: WidgetText? = null
        var color: String? = null
        var action: String? = null
        var eventClicked: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for caption fails here, while a caption that is absent
                // fails only after the loop.
                0 -> caption = captionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("caption", "caption", reader)
                1 -> {
                    color = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // The nullable string adapter is reused for action and the event string
                    // because all three have the type String?.
                    action = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    eventClicked = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1 to 3 cleared, so it is reached only when all three optional
        // keys were read. A repeated key just clears the same bit again.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are present.
            return WidgetButton(
                    caption ?: throw Util.missingProperty("caption", "caption", reader),
                    color,
                    action,
                    eventClicked
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WidgetButton> = this.constructorRef ?:
                    WidgetButton::class.java.getDeclaredConstructor(WidgetText::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace. With only
            // caption and color present, mask0 is 0xfffffffd, so bits 2 and 3 make action and
            // eventButtonClicked take their default of null. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                caption ?: throw Util.missingProperty("caption", "caption", reader),
                color,
                action,
                eventClicked,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WidgetButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        captionAdapter.toJson(writer, value.caption)
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.name("action")
        colorAdapter.toJson(writer, value.action)
        writer.name("eventButtonClicked")
        colorAdapter.toJson(writer, value.eventButtonClicked)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("WidgetButton").append(')')
        }
    }
}
