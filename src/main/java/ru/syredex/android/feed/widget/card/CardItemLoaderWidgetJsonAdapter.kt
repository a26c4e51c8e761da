/*
 * Converts CardItemLoaderWidget to and from a JSON object whose only known key is "url". fromJson
 * reads keys in any order, matches each against a prebuilt option list, and skips any key it does
 * not know. It builds the widget only once the object has been closed. toJson writes the single
 * key back out.
 */
package ru.syredex.android.feed.widget.card

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A `@JsonClass`-generated adapter for [CardItemLoaderWidget].
 */
class CardItemLoaderWidgetJsonAdapter(moshi: Moshi) : JsonAdapter<CardItemLoaderWidget>() {

    /**
     * The position of a name in this list is the number selectName returns, so "url" comes back as
     * 0 and any other name comes back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CardItemLoaderWidget").append(')')
    }

    override fun fromJson(reader: JsonReader): CardItemLoaderWidget {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for url fails here at once, while a missing url key fails
                // only later, when the widget is constructed.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "url" appears twice, the last value read wins, because each match simply overwrites
        // the local.
        return CardItemLoaderWidget(
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    /**
     * A null widget is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CardItemLoaderWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
