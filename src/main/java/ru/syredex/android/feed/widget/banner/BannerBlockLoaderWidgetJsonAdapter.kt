/*
 * Reads and writes BannerBlockLoaderWidget as a JSON object whose single key, url, must hold a
 * non-null string; unknown keys are skipped.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerBlockLoaderWidgetJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerBlockLoaderWidget>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")
    private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "url")

    override fun fromJson(reader: JsonReader): BannerBlockLoaderWidget? {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "url": null fails here through Util.unexpectedNull instead of being
                // stored, so a null never reaches the constructor.
                0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                (-1) -> {
                    // The unmatched name is still unread after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the url key never appeared, url is still null and Util.missingProperty fails the
        // read.
        return BannerBlockLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BannerBlockLoaderWidget?) {
        // Only a non-null widget can be written, so callers holding a nullable value wrap this
        // adapter in nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BannerBlockLoaderWidget").append(')')
    }
}
