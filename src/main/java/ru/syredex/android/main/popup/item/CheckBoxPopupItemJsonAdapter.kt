/*
 * Reads and writes a single CheckBoxPopupItem as a JSON object through Moshi. option is required
 * and goes to the constructor, while id and position are optional and are set on the built item
 * afterwards. Unknown keys are skipped, and a JSON null for any known key throws.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CheckBoxPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<CheckBoxPopupItem>() {

    /**
     * Positions 0 to 2 match the when branches in fromJson, so reordering the names would route
     * values to the wrong variables.
     */
    private val fieldNames: JsonReader.Options = JsonReader.Options.of(
        "option", "id", "position")

    private val optionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "option")

    /**
     * Shared for id and position.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CheckBoxPopupItem {
        var option: String? = null
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(fieldNames)) {
                0 -> option = optionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option", "option",
                        reader)
                1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CheckBoxPopupItem(
                option = option ?: throw Util.missingProperty("option", "option", reader)
        )
        // An absent id or position leaves the value the item was constructed with, and a present
        // one replaces it.
        return result.apply {
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    /**
     * Writes option, id and position in that order; a null value throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: CheckBoxPopupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("option")
        optionAdapter.toJson(writer, value.option)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("position")
        idAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CheckBoxPopupItem").append(')')
    }
}
