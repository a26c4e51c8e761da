/*
 * Reads and writes BannerBlockWidget as a JSON object with a required items array, and passes each
 * element to the adapter Moshi supplies for List<BaseWidget>.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.contract.BaseWidget

class BannerBlockWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerBlockWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    /**
     * Which concrete BaseWidget each element becomes depends on the adapters registered in the
     * Moshi instance passed in, not on this class.
     */
    private val itemsAdapter: JsonAdapter<List<BaseWidget>> = moshi.adapter(Types.newParameterizedType(List::class.java, BaseWidget::class.java), emptySet<Annotation>(), "items")

    override fun fromJson(reader: JsonReader): BannerBlockWidget? {
        reader.beginObject()
        var items: List<BaseWidget>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An items value that is present but null fails at once, while an empty array is
                // accepted and yields an empty list.
                0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                (-1) -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing items key leaves items null, so Util.missingProperty fails the read instead of
        // a widget being built.
        return BannerBlockWidget(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerBlockWidget?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BannerBlockWidget").append(')')
    }
}
