/*
 * Converts an EditTextPopupItem to and from a JSON object with the keys question, hint, id and
 * position. fromJson reads the keys in any order into nullable locals. It requires question and
 * hint, and copies id and position onto the built item only when they appeared, so an absent key
 * leaves whatever BasePopupItem already set. toJson always writes all four keys in a fixed order.
 * One String adapter serves both question and hint, and one Int adapter serves both id and
 * position.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EditTextPopupItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EditTextPopupItem>() {
  /**
   * The order here is what selectName returns (0 question, 1 hint, 2 id, 3 position), and the when
   * below depends on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("question", "hint", "id",
      "position")

  private val questionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "question")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): EditTextPopupItem {
    reader.beginObject()
    var question: String? = null
    var hint: String? = null
    var id: Int? = null
    var position: Int? = null
    while (reader.hasNext()) {
      // If a key is repeated in the input, the later value overwrites the earlier one. An explicit
      // JSON null on any of these keys throws instead of being stored.
      when (reader.selectName(options)) {
        0 -> question = questionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
            "question", reader)
        1 -> hint = questionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hint", "hint",
            reader)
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
    return EditTextPopupItem(
        question = question ?: throw Util.missingProperty("question", "question", reader),
        hint = hint ?: throw Util.missingProperty("hint", "hint", reader)
    ).apply {
      this.id = id ?: this.id
      this.position = position ?: this.position
    }
  }

  override fun toJson(writer: JsonWriter, value_: EditTextPopupItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question")
    questionAdapter.toJson(writer, value_.question)
    writer.name("hint")
    questionAdapter.toJson(writer, value_.hint)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("EditTextPopupItem").append(')')
  }
}
