/*
 * Reads and writes InfoBlockWidget as a JSON object whose required items key holds a list of
 * BaseWidget. Each element is handled by whatever adapter the Moshi instance supplies for
 * BaseWidget. This adapter deals only with the outer object and its single key.
 */
package ru.syredex.android.feed.widget.info

import app.contract.BaseWidget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InfoBlockWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InfoBlockWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    /**
     * The list type is built with Types.newParameterizedType so that Moshi looks up an adapter for
     * List<BaseWidget> rather than for a raw List.
     */
    private val listAdapter: JsonAdapter<List<BaseWidget>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, BaseWidget::class.java),
        emptySet(), "items",
    )

    override fun fromJson(reader: JsonReader): InfoBlockWidget {
        var items: List<BaseWidget>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listAdapter.fromJson(reader)
                    // A JSON null for items is rejected here, while an absent key is rejected only
                    // when the widget is built after endObject.
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InfoBlockWidget(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toJson(writer: JsonWriter, widget: InfoBlockWidget?) {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listAdapter.toJson(writer, widget.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InfoBlockWidget").append(')')
    }
}
