/*
 * Converts GridBlockWidget to and from a JSON object with Moshi. The writer emits all six
 * properties in a fixed order, while the reader accepts them in any order. Reading gathers each
 * property into a nullable local and then builds the widget, failing when title or items is absent
 * or null. The items list goes through whatever adapter the Moshi instance holds for
 * List<BaseWidget>.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.contract.BaseWidget

/**
 * [JsonAdapter] for [GridBlockWidget].
 */
class GridBlockWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<GridBlockWidget>() {

    /**
     * Property names of [GridBlockWidget] in the order matched by [JsonReader.selectName].
     */
    private val options = JsonReader.Options.of("background1", "background2", "title", "subtitle", "textColor", "items")

    /**
     * [JsonAdapter] of [GridBlockWidget.background1], [GridBlockWidget.background2],
     * [GridBlockWidget.subtitle] and [GridBlockWidget.textColor].
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "background1")

    /**
     * [JsonAdapter] of [GridBlockWidget.title].
     */
    private val titleAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

    /**
     * [JsonAdapter] of [GridBlockWidget.items].
     */
    private val itemsAdapter = moshi.adapter<List<BaseWidget>>(
        Types.newParameterizedType(List::class.java, BaseWidget::class.java), emptySet(), "items"
    )

    /**
     * Writes [widget] to [writer], or throws if it is `null`.
     */
    override fun toJson(writer: JsonWriter, widget: GridBlockWidget?) {
        widget ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("background1")
        // Nullable fields are handed to stringAdapter as they are. Whether a null is written as
        // JSON null or dropped depends on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, widget.background1)
        writer.name("background2")
        stringAdapter.toJson(writer, widget.background2)
        writer.name("title")
        titleAdapter.toJson(writer, widget.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, widget.subtitle)
        writer.name("textColor")
        stringAdapter.toJson(writer, widget.textColor)
        writer.name("items")
        itemsAdapter.toJson(writer, widget.items)
        writer.endObject()
    }

    /**
     * Reads [GridBlockWidget] from [reader] and returns it.
     * Throws if a required property is missing or `null`.
     */
    override fun fromJson(reader: JsonReader): GridBlockWidget {
        // Locals start null, so after the loop a null title or items means the key never appeared.
        var background1: String? = null
        var background2: String? = null
        var title: String? = null
        var subtitle: String? = null
        var textColor: String? = null
        var items: List<BaseWidget>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, so branch numbers must
            // follow the order given to JsonReader.Options.of.
            when (reader.selectName(options)) {
                // Optional strings keep JSON null. A repeated key overwrites the earlier value, so
                // the last occurrence wins.
                0 -> background1 = stringAdapter.fromJson(reader)
                1 -> background2 = stringAdapter.fromJson(reader)
                // A title that is present but null fails here with unexpectedNull, unlike an
                // absent key, which fails later with missingProperty.
                2 -> title = titleAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                3 -> subtitle = stringAdapter.fromJson(reader)
                4 -> textColor = stringAdapter.fromJson(reader)
                5 -> items = itemsAdapter.fromJson(reader) ?: throw unexpectedNull("items", "items", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here. For example, {"items": []} reaches this point
        // with title still null and throws missingProperty for title.
        return GridBlockWidget(
            background1 = background1,
            background2 = background2,
            title = title ?: throw missingProperty("title", "title", reader),
            subtitle = subtitle,
            textColor = textColor,
            items = items ?: throw missingProperty("items", "items", reader)
        )
    }

    /**
     * Returns the name of this adapter.
     */
    override fun toString() = buildString(capacity = 37) {
        // Yields GeneratedJsonAdapter(GridBlockWidget): 21 + 15 + 1 = 37 characters, matching the
        // capacity.
        append("GeneratedJsonAdapter(").append("GridBlockWidget").append(')')
    }
}
