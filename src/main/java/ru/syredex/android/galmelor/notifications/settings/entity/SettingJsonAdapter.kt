/*
 * Reads and writes Setting as a JSON object with a data array plus description and label strings,
 * using Moshi's streaming API. The data list is decoded entry by entry through Moshi's adapter for
 * Data, so a malformed entry fails inside that adapter. fromJson takes the keys in any order,
 * ignores unknown ones, and checks for missing fields only after endObject. toJson rejects a null
 * root and writes data, description and label in that order.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class SettingJsonAdapter(moshi: Moshi) : JsonAdapter<Setting>() {
    /**
     * The branch indices 0, 1 and 2 in fromJson follow this order.
     */
    private val options = Options.of("data", "description", "label")

    private val listOfDataAdapter: JsonAdapter<List<Data>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data"
    )

    /**
     * This one adapter is used for both description and label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    override fun toJson(writer: JsonWriter, value_: Setting?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writeSetting(writer, value_)
    }

    override fun fromJson(reader: JsonReader): Setting {
        var data: List<Data>? = null
        var description: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"label":"L","description":"D","data":[]} selects 2, 1, 0 and yields
            // Setting([], "D", "L"). An empty data array is accepted, but "label":null fails at
            // once.
            when (reader.selectName(options)) {
                0 -> data = listOfDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data", reader
                )
                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description", "description", reader
                )
                2 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "label", "label", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must come before the checks below, so a missing key is reported only after the
        // whole object has been consumed.
        reader.endObject()
        return Setting(
            data = data ?: throw Util.missingProperty("data_", "data", reader),
            description = description
                ?: throw Util.missingProperty("description", "description", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    private fun writeSetting(writer: JsonWriter, setting: Setting) = setting.run {
        writer.beginObject()
        writer.name("data")
        listOfDataAdapter.toJson(writer, data)
        writer.name("description")
        stringAdapter.toJson(writer, description)
        writer.name("label")
        stringAdapter.toJson(writer, label)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Setting)"
}
