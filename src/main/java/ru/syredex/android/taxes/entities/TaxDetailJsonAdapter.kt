/*
 * Reads and writes TaxDetail JSON with Moshi, streaming over an object's names and collecting the
 * four fields before building the instance. Title and value must be present and non-null, icon may
 * be null, and type must be non-null when present. Unknown names are skipped. When icon or type is
 * absent, the object is built through Kotlin's synthetic defaults constructor, which is looked up
 * reflectively once and cached. A bitmask tells that constructor which parameters to default.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaxDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TaxDetail>() {

    /**
     * The name order here fixes the indices selectName returns in fromJson: 0 for title, 1 for
     * value, 2 for icon and 3 for type.
     */
    private val options = JsonReader.Options.of("title", "value", "icon", "type")

    /**
     * This adapter is also used for the value field, which is a String too.
     */
    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    private val iconAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "icon")

    private val typeAdapter = moshi.adapter<TaxDetail.Type>(TaxDetail.Type::class.java, emptySet(), "type")

    /**
     * Filled on the first lookup; concurrent first calls may each look up the constructor, and
     * whichever result is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TaxDetail>? = null

    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(").append("TaxDetail").append(')') }

    override fun fromJson(reader: JsonReader): TaxDetail {
        reader.beginObject()

        var title: String? = null
        var value: String? = null
        var icon: String? = null
        var type: TaxDetail.Type? = null
        // A set bit marks a constructor parameter that keeps its default value
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options return -1 and are skipped together with their value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> value = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                2 -> {
                    icon = iconAdapter.fromJson(reader)
                    // Clearing bit 2 (value 4) marks icon as supplied, even when the JSON holds an
                    // explicit null.
                    mask = mask and 4.inv()
                }
                3 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 8.inv()
                }
            }
        }

        reader.endObject()

        // -1 with bits 4 and 8 cleared is -13, so the direct constructor runs only when both icon
        // and type appeared. For example, with only icon present the mask is -5, the reflective
        // path runs, and type takes its default MAIN.
        if (mask == -13) {
            return TaxDetail(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                icon = icon,
                type = type as TaxDetail.Type
            )
        }

        // Kotlin's defaults constructor takes the declared parameters plus the int mask and a
        // marker argument, which is passed as null below.
        val localConstructor: Constructor<TaxDetail> = this.constructorRef
            ?: TaxDetail::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                TaxDetail.Type::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            value ?: throw Util.missingProperty("value__", "value", reader),
            icon,
            type,
            mask,
            null
        )
    }

    /**
     * A null value is rejected rather than written; the message points to nullSafe() for nullable
     * use.
     */
    override fun toJson(writer: JsonWriter, value: TaxDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("value")
        titleAdapter.toJson(writer, value.value)
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
