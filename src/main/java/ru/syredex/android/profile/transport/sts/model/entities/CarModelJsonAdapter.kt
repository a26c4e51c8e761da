/*
 * Reads and writes a CarModel as a JSON object holding an integer id and a string name, both
 * required. Keys may come in any order and unknown ones are skipped. Presence is checked only
 * after endObject, while a JSON null for either key throws as soon as it is read. toJson writes id
 * then name every time.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated-style Moshi [JsonAdapter] for [CarModel]. Both fields are required.
 */
class CarModelJsonAdapter(moshi: Moshi) : JsonAdapter<CarModel>() {

    /**
     * selectName returns these positions, so 0 must stay id and 1 must stay name. Changing the
     * order breaks the mapping in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): CarModel {
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":7,"name":"B"} gives CarModel(7, "B"). {"name":"B"} reaches this point
        // with id still null and throws for id.
        return CarModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CarModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CarModel)"
}
