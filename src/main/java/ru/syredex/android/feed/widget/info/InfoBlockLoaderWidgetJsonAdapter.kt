/*
 * Reads and writes InfoBlockLoaderWidget as a JSON object with one required string key, url.
 * fromJson reads the object key by key, matching names against options, and builds the widget only
 * after endObject. toJson writes the same single key back.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InfoBlockLoaderWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InfoBlockLoaderWidget>() {
    /**
     * Index 0 is what selectName returns for url, and the when branches below depend on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): InfoBlockLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = urlAdapter.fromJson(reader)
                    // An explicit JSON null for url fails here, while an absent key fails later
                    // when the widget is built.
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                -1 -> {
                    // Unknown keys such as {"id":5} are skipped, name first and then value, so
                    // extra fields never stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InfoBlockLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, widget: InfoBlockLoaderWidget?) {
        if (widget == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, widget.url)

        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("InfoBlockLoaderWidget").append(')')
    }
}
