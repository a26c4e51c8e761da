/*
 * Moshi adapter for the Background pair of color strings. fromJson reads color1 and color2 in any
 * order, skips unknown names and leaves absent or null colors as null. toJson writes both names in
 * a fixed order. A single nullable string adapter, looked up once per instance, serves both
 * fields.
 */
package ru.syredex.android.feed.widget.banner.slim

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerSlimItemWidget_BackgroundJsonAdapter(moshi: Moshi) :
        JsonAdapter<BannerSlimItemWidget.Background>() {
    /**
     * Index 0 selects color1 and index 1 selects color2 in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color1", "color2")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "color1")

    override fun toString(): String =
            buildString(53) {
                append("GeneratedJsonAdapter(").append("BannerSlimItemWidget.Background").append(')')
            }

    override fun fromJson(reader: JsonReader): BannerSlimItemWidget.Background {
        var color1: String? = null
        var color2: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last color seen is kept.
                0 -> color1 = stringAdapter.fromJson(reader)
                1 -> color2 = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerSlimItemWidget.Background(color1, color2)
    }

    override fun toJson(writer: JsonWriter, value_: BannerSlimItemWidget.Background?) {
        // A null Background throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color1")
        stringAdapter.toJson(writer, value_.color1)
        writer.name("color2")
        stringAdapter.toJson(writer, value_.color2)
        writer.endObject()
    }
}
