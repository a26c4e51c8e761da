/*
 * Reads and writes Common as a JSON object with the keys data, description and label. data goes
 * through a parameterized List<Data> adapter, and both strings share one string adapter. Fields
 * may arrive in any order and unknown keys are skipped. Common is built only once the object
 * closes.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName")
class CommonJsonAdapter(moshi: Moshi) : JsonAdapter<Common>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "description", "label")

    private val dataListAdapter: JsonAdapter<List<Data>> = moshi
            .adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun fromJson(reader: JsonReader): Common {
        reader.beginObject()
        // The local is named data_, and errors report the property as data_ while naming the JSON
        // key data.
        var data_: List<Data>? = null
        var description: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once; an absent key is caught only later by
                // missingProperty.
                0 -> data_ = dataListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                1 -> description = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("description", "description", reader)
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                -1 -> {
                    // Both skips are needed because selectName leaves an unrecognised name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Common(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Common?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the fixed order data, description, label, whatever order they were
        // read in.
        writer.beginObject()
        writer.name("data")
        dataListAdapter.toJson(writer, value.data)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    /**
     * Capacity 28 matches GeneratedJsonAdapter(Common): 21 + 6 + 1 characters.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Common").append(')')
    }
}
