/*
 * Reads and writes Car as a JSON object with the keys id, label and settings. Each value goes
 * through an adapter obtained from the Moshi instance at construction. fromJson collects fields in
 * any order into nullable locals and skips unknown keys. It builds Car only after the object
 * closes, so an absent key and an explicit null raise different errors.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "ClassName")
class CarJsonAdapter(moshi: Moshi) : JsonAdapter<Car>() {
    /**
     * selectName returns the position of a name in this list, so the branches 0, 1 and 2 below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "settings")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    private val settingsListAdapter: JsonAdapter<List<Setting>> = moshi
            .adapter(Types.newParameterizedType(List::class.java, Setting::class.java), emptySet(), "settings")

    override fun fromJson(reader: JsonReader): Car {
        reader.beginObject()
        var id: Int? = null
        var label: String? = null
        var settings: List<Setting>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value; a JSON null fails here instead of
                // at the missing-property check.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> settings = settingsListAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Car(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Car?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("settings")
        settingsListAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    /**
     * Capacity 25 is the exact length of GeneratedJsonAdapter(Car): 21 + 3 + 1 characters.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Car").append(')')
    }
}
