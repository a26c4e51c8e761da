package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [GridItemLoaderWidget].
 */
class GridItemLoaderWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<GridItemLoaderWidget>() {

    /**
     * Property names of [GridItemLoaderWidget] in the order matched by [JsonReader.selectName].
     */
    private val options = JsonReader.Options.of("url")

    /**
     * [JsonAdapter] of [GridItemLoaderWidget.url].
     */
    private val urlAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")

    /**
     * Writes [widget] to [writer], or throws if it is `null`.
     */
    override fun toJson(writer: JsonWriter, widget: GridItemLoaderWidget?) {
        // A null widget throws instead of writing JSON null; wrap the adapter with nullSafe()
        // where null must be written.
        widget ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, widget.url)
        writer.endObject()
    }

    /**
     * Reads [GridItemLoaderWidget] from [reader] and returns it.
     * Throws if a required property is missing or `null`.
     */
    override fun fromJson(reader: JsonReader): GridItemLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for url throws at once, while an absent url is reported
                // after the loop. If url repeats, the last value wins.
                0 -> url = urlAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields never
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GridItemLoaderWidget(
            url = url ?: throw missingProperty("url", "url", reader)
        )
    }

    /**
     * Returns the name of this adapter.
     */
    override fun toString() = buildString(capacity = 42) {
        // Capacity 42 is the exact length of the result: 21 + 20 + 1 characters.
        append("GeneratedJsonAdapter(").append("GridItemLoaderWidget").append(')')
    }
}
