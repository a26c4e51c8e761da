/*
 * Moshi adapter for Shadow, an object with one optional integer size. fromJson keeps the last size
 * seen, skips any other name, and returns Shadow(null) when size is absent or null. toJson writes
 * the size name on every call.
 */
package ru.syredex.android.feed.widget.banner.slim

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerSlimItemWidget_ShadowJsonAdapter(moshi: Moshi) :
        JsonAdapter<BannerSlimItemWidget.Shadow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("size")

    /**
     * Int::class.javaObjectType requests the boxed Integer type so the adapter can return null.
     * Plain Int::class.java would resolve to the primitive int.
     */
    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "size")

    override fun toString(): String =
            buildString(49) {
                append("GeneratedJsonAdapter(").append("BannerSlimItemWidget.Shadow").append(')')
            }

    override fun fromJson(reader: JsonReader): BannerSlimItemWidget.Shadow {
        var size: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Reading one field only, an object like {"size": 4, "x": 1} yields Shadow(4)
                // after "x" is skipped.
                0 -> size = nullableIntegerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerSlimItemWidget.Shadow(size)
    }

    override fun toJson(writer: JsonWriter, value_: BannerSlimItemWidget.Shadow?) {
        // Null input throws, matching the other adapters in this package.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("size")
        nullableIntegerAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
