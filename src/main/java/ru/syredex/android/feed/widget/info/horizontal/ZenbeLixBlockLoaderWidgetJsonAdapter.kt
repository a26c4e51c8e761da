/*
 * Reads and writes ZenbeLixBlockLoaderWidget as a JSON object holding a single required url
 * string. toJson writes that one key. fromJson scans all keys, keeps url, skips the rest and
 * builds the widget after the object is closed.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ZenbeLixBlockLoaderWidgetJsonAdapter(moshi: Moshi) :
    JsonAdapter<ZenbeLixBlockLoaderWidget>() {
    private val options = JsonReader.Options.of(
        "url"
    )

    /**
     * The adapter is typed as nullable so that fromJson can detect a JSON null and report it
     * itself.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "url")

    override fun toJson(writer: JsonWriter, value_: ZenbeLixBlockLoaderWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ZenbeLixBlockLoaderWidget {
        reader.beginObject()

        var url : String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                    // A url given as JSON null fails here; a url key that is absent passes the
                    // loop and fails at the missingProperty check below.
                    if (url == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("url", "url",
                            reader)
                    }
                }
                -1 -> {
                    // Any key other than url is dropped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (url == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("url", "url", reader)
        }

        return ZenbeLixBlockLoaderWidget(
            url = url
        )
    }

    override fun toString() = "GeneratedJsonAdapter(ZenbeLixBlockLoaderWidget)"
}
