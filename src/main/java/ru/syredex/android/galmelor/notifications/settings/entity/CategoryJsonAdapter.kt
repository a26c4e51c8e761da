/*
 * Reads and writes Category as a JSON object with the string keys key and label, and one string
 * adapter handles both. Unknown keys are skipped and duplicates keep the last value. A JSON null
 * fails at once, while a missing key fails after the object closes.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName")
class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key", "label")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "key")

    override fun fromJson(reader: JsonReader): Category {
        reader.beginObject()
        var key: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Branches 0 and 1 follow the order of the names in options.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Category(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // A null Category is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe allows it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    /**
     * Capacity 30 matches GeneratedJsonAdapter(Category): 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }
}
