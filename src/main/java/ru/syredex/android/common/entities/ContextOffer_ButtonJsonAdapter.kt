/*
 * Reads and writes a context offer's button object. It holds a required caption object, handled by
 * Moshi's adapter for Text, plus optional color and link strings. fromJson tracks in a bitmask
 * which optional keys appeared. Once the object closes, it uses the plain constructor when both
 * appeared, and otherwise a cached reflective constructor that applies the defaults.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantOverride", "DEPRECATION")
class ContextOffer_ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffer.Button>() {
    private val options: JsonReader.Options = JsonReader.Options.of("caption", "color", "link")

    private val captionAdapter: JsonAdapter<ContextOffer.Text> = moshi.adapter(ContextOffer.Text::class.java,
        emptySet(), "caption")

    /**
     * Also used for link, since both are nullable strings.
     */
    private val colorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "color")

    @Volatile
    private var constructorRef: Constructor<ContextOffer.Button>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ContextOffer.Button"})"

    override fun fromJson(reader: JsonReader): ContextOffer.Button {
        var caption: ContextOffer.Text? = null
        var color: String? = null
        var link: String? = null
        // Bit 1 stands for color and bit 2 for link. Bit 0, for caption, is never cleared because
        // caption is required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null caption throws here at once, while a missing caption throws
                // only after the object ends.
                0 -> caption = captionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caption", "caption",
                    reader)
                1 -> {
                    color = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    link = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x7 is 0xfffffff9, with bits 1 and 2 cleared, meaning both color and link were seen.
        // With only caption and link, mask0 is 0xfffffffb and the reflective branch is taken.
        return if (mask0 == -0x7) {
            ContextOffer.Button(
                caption = caption ?: throw Util.missingProperty("caption", "caption", reader),
                color = color,
                link = link
            )
        } else {
            // Looked up once and kept in constructorRef. The Int mask tells this constructor which
            // of color and link to default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ContextOffer.Button> = this.constructorRef
                ?: ContextOffer.Button::class.java.getDeclaredConstructor(ContextOffer.Text::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                caption ?: throw Util.missingProperty("caption", "caption", reader),
                color,
                link,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all three names in order and hands a null color or link to the writer as a null
     * value.
     */
    override fun toJson(writer: JsonWriter, value_: ContextOffer.Button?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caption")
        captionAdapter.toJson(writer, value_.caption)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("link")
        colorAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
