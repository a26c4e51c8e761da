/*
 * Reads and writes ZenbeLixBlockWidget as a JSON object whose only required key, items, holds an
 * array of widgets. Each element goes through whatever adapter the given Moshi instance provides
 * for BaseWidget. Which element types can be read therefore depends on how that instance was
 * built.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.contract.BaseWidget

class ZenbeLixBlockWidgetJsonAdapter(moshi: Moshi) :
    JsonAdapter<ZenbeLixBlockWidget>() {
    private val options = JsonReader.Options.of(
        "items"
    )

    /**
     * The parameterized List<BaseWidget> type makes Moshi look up a list adapter whose elements
     * use the BaseWidget adapter.
     */
    private val listAdapter =
        moshi.adapter<List<BaseWidget>>(Types.newParameterizedType(List::class.java, BaseWidget::class.java), emptySet(), "items")

    override fun toJson(writer: JsonWriter, value_: ZenbeLixBlockWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("items")
        listAdapter.toJson(writer, value_.items)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ZenbeLixBlockWidget {
        reader.beginObject()

        var items: List<BaseWidget>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listAdapter.fromJson(reader)

                    // An items value of JSON null fails at once; an empty array is accepted and
                    // gives an empty list.
                    if (items == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("items", "items",
                                reader)
                    }

                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Covers an object with no items key at all, such as {} or an object with only unknown
        // keys.
        if (items == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("items", "items", reader)
        }

        return ZenbeLixBlockWidget(
            items = items
        )

    }

    override fun toString() = "GeneratedJsonAdapter(ZenbeLixBlockWidget)"
}
