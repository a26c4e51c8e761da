/*
 * Reads and writes a text object made of a required string and an optional color string. fromJson
 * matches the two keys against an options table and skips any other key along with its value. It
 * notes in a bitmask whether color appeared. The plain constructor is used when it did, and
 * otherwise a reflective constructor cached in a volatile field fills in the default.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantOverride", "DEPRECATION")
class ContextOffer_TextJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffer.Text>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "color")

    private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val colorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "color")

    @Volatile
    private var constructorRef: Constructor<ContextOffer.Text>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ContextOffer.Text"})"

    override fun fromJson(reader: JsonReader): ContextOffer.Text {
        var text: String? = null
        var color: String? = null
        // Bit 1 is cleared when color is read, even as an explicit null. Bit 0, for text, stays
        // set because text is required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null text value is rejected at once with the JsonDataException built by Util.
                0 -> text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                1 -> {
                    color = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x3 equals 0xfffffffd, the value mask0 has after color is read. An object with only
        // text keeps mask0 at -1 and goes through the reflective branch.
        return if (mask0 == -0x3) {
            ContextOffer.Text(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                color = color
            )
        } else {
            // The mask and marker arguments select the defaults-aware constructor, which sets
            // color to its default null when bit 1 is still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ContextOffer.Text> = this.constructorRef
                ?: ContextOffer.Text::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                text ?: throw Util.missingProperty("text", "text", reader),
                color,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Both keys are written every time, and color may be null.
     */
    override fun toJson(writer: JsonWriter, value_: ContextOffer.Text?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
