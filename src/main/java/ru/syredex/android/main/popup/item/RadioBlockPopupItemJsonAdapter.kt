/*
 * Reads and writes RadioBlockPopupItem as a JSON object whose options key holds an array of
 * RadioPopupItem objects. fromJson collects keys in any order into nullable locals, skips unknown
 * ones, then builds the item. Both question and options are required: a missing key throws via
 * missingProperty and an explicit null throws via unexpectedNull. id and position are applied
 * afterwards only when present. toJson writes question, options, id and position in that order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RadioBlockPopupItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RadioBlockPopupItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question", "options", "id",
      "position")

  private val questionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "question")

  /**
   * Moshi supplies this adapter for a list of RadioPopupItem, so each array element is parsed and
   * written by whatever adapter Moshi holds for RadioPopupItem. An empty array gives an empty
   * options list, which is accepted.
   */
  private val optionsAdapter: JsonAdapter<List<RadioPopupItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, RadioPopupItem::class.java),
      emptySet(), "options")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): RadioBlockPopupItem {
    reader.beginObject()
    var question: String? = null
    // The trailing underscore keeps this local apart from the options field that holds the JSON
    // key names.
    var options_: List<RadioPopupItem>? = null
    var id: Int? = null
    var position: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> question = questionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        1 -> options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        2 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        3 -> position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RadioBlockPopupItem(
        question = question ?: throw Util.missingProperty("question", "question", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    ).apply {
      this.id = id ?: this.id
      this.position = position ?: this.position
    }
  }

  override fun toJson(writer: JsonWriter, value_: RadioBlockPopupItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    questionAdapter.toJson(writer, value_.question)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("RadioBlockPopupItem").append(')')
  }
}
