/*
 * Reads and writes Content with Moshi, keeping the JSON key "imageUrl" for the property iconUrl.
 * fromJson collects the three strings into nullable locals while scanning keys in any order. After
 * endObject it checks that each one arrived, so the object is fully consumed before any
 * missing-field error. toJson always writes all three keys in the order title, subtitle, imageUrl.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {

    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "imageUrl")
    /**
     * One String adapter serves all three fields, since they share a type and carry no qualifier
     * annotations.
     */
    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Content {
        var title: String? = null
        var subtitle: String? = null
        var iconUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0, 1 or 2 by position in options and -1 for any other key, so
            // reordering options must reorder these branches.
            when (reader.selectName(options)) {
                0 -> {
                    // If a key repeats, the later value overwrites the earlier one.
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    subtitle = stringAdapter.fromJson(reader)
                    if (subtitle == null) {
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                    }
                }
                2 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                    if (iconUrl == null) {
                        // Errors name both the Kotlin property and the JSON key, here iconUrl and
                        // imageUrl.
                        throw Util.unexpectedNull("iconUrl", "imageUrl", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (subtitle == null) {
            throw Util.missingProperty("subtitle", "subtitle", reader)
        }
        if (iconUrl == null) {
            throw Util.missingProperty("iconUrl", "imageUrl", reader)
        }
        return Content(
            title = title,
            subtitle = subtitle,
            iconUrl = iconUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Content?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 21 + 7 + 1) {
            append("GeneratedJsonAdapter(")
            append("Content")
            append(')')
        }
}
