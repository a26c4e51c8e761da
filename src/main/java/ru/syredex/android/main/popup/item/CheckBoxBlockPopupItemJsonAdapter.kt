/*
 * Reads and writes CheckBoxBlockPopupItem as a JSON object through Moshi. fromJson walks the
 * object's names once, maps each name to an index through fieldNames, hands the value to a nested
 * adapter and skips unknown names. It then builds the item from question and options, and only
 * afterwards sets id and position, which the constructor does not take. toJson always writes all
 * four keys in a fixed order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CheckBoxBlockPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<CheckBoxBlockPopupItem>() {

    /**
     * Index order here is what the when branches in fromJson match: question is 0, options 1, id 2
     * and position 3, while selectName returns -1 for any other name.
     */
    private val fieldNames: JsonReader.Options = JsonReader.Options.of(
        "question", "options", "id", "position")

    private val questionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "question")

    private val optionsAdapter: JsonAdapter<List<CheckBoxPopupItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CheckBoxPopupItem::class.java),
                emptySet(), "options")

    /**
     * Also reads and writes position, since both are Int.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): CheckBoxBlockPopupItem {
        var question: String? = null
        var options: List<CheckBoxPopupItem>? = null
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(fieldNames)) {
                0 -> question = questionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question", "question",
                        reader)
                1 -> options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options",
                        reader)
                2 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing question or options fails here, after the whole object has been consumed; a
        // JSON null for any known key has already failed inside the loop.
        val result = CheckBoxBlockPopupItem(
                question = question ?: throw Util.missingProperty("question", "question", reader),
                options = options ?: throw Util.missingProperty("options_", "options", reader)
        )
        // Keeps the item's own id or position when the key was absent, so an object without them
        // holds whatever value the item starts with.
        return result.apply {
            this.id = id ?: this.id
            this.position = position ?: this.position
        }
    }

    override fun toJson(writer: JsonWriter, value: CheckBoxBlockPopupItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        questionAdapter.toJson(writer, value.question)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("position")
        idAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CheckBoxBlockPopupItem").append(')')
    }
}
