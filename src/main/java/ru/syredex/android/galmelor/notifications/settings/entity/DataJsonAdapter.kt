/*
 * Converts Data to and from a JSON object with category, key and value entries using Moshi's
 * streaming reader and writer. fromJson gathers the fields in any order into nullable locals and
 * builds Data only once the object closes. toJson rejects a null root and passes the value to
 * writeData, which writes the keys in one fixed order.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {
    /**
     * selectName returns an index into this list, so the branches 0 to 2 below must follow its
     * order; a name not in the list gives -1.
     */
    private val options = Options.of("category", "key", "value")

    /**
     * This one adapter is shared by category and key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "category")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "value")

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writeData(writer, value_)
    }

    override fun fromJson(reader: JsonReader): Data {
        var category: String? = null
        var key: String? = null
        var value: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"key":"k","category":"c","value":true,"x":1} selects 1, 0, 2 and then -1,
            // skips x, and yields Data("c", "k", true). A repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once here, while an absent key fails only after
                // endObject.
                0 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "category", "category", reader
                )
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "key", "key", reader
                )
                2 -> value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__", "value", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Data(
            category = category ?: throw Util.missingProperty("category", "category", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    private fun writeData(writer: JsonWriter, data: Data) = data.run {
        writer.beginObject()
        writer.name("category")
        stringAdapter.toJson(writer, category)
        writer.name("key")
        stringAdapter.toJson(writer, key)
        writer.name("value")
        booleanAdapter.toJson(writer, value)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Data)"
}
