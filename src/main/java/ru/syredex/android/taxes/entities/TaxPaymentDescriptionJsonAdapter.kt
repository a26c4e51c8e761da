/*
 * Reads and writes TaxPaymentDescription as a JSON object. While reading, a bit mask records which
 * keys were present. When all four keys appear, the constructor is called directly. Otherwise the
 * defaults constructor is found by reflection, cached, and passed the mask so that absent
 * parameters take their declared defaults.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.feed.widget.base.WidgetText

class TaxPaymentDescriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxPaymentDescription>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "title", "text",
            "link")

    private val widgetTextAdapter: JsonAdapter<WidgetText> =
            moshi.adapter(WidgetText::class.java, emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "link")

    /**
     * Set after the first reflective lookup. It is volatile so that other threads see the stored
     * constructor, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TaxPaymentDescription>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("TaxPaymentDescription").append(')')
    }

    override fun fromJson(reader: JsonReader): TaxPaymentDescription {
        reader.beginObject()
        var status: WidgetText? = null
        var title: WidgetText? = null
        var text: WidgetText? = null
        var link: String? = null
        // Starts with every bit set. Bits 0 to 3 stand for status, title, text and link, and each
        // key found clears its bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = widgetTextAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, because null is then an
                    // explicit value rather than a missing one.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    title = widgetTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    text = widgetTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, with all four keys present the mask is 0xFFFFFFF0. With only "link" present
        // it is 0xFFFFFFF7, so the reflective branch runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TaxPaymentDescription(
                    status = status,
                    title = title,
                    text = text,
                    link = link
                    )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TaxPaymentDescription> = this.constructorRef ?:
                TaxPaymentDescription::class.java.getDeclaredConstructor(WidgetText::class.java,
                        WidgetText::class.java, WidgetText::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(status, title, text, link, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TaxPaymentDescription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // As in the other adapters, null fields are still handed to their adapters. Whether their
        // keys appear depends on serializeNulls.
        writer.beginObject()
        writer.name("status")
        widgetTextAdapter.toJson(writer, value_.status)
        writer.name("title")
        widgetTextAdapter.toJson(writer, value_.title)
        writer.name("text")
        widgetTextAdapter.toJson(writer, value_.text)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }
}
