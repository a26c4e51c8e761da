/*
 * Reads and writes RadioPopupItem as a JSON object with option, id and position keys. fromJson
 * collects each key into a nullable local and builds the item from the required option. It then
 * overwrites the inherited id and position only when the JSON had them. toJson writes all three
 * keys in a fixed order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RadioPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<RadioPopupItem>() {
  /**
   * The index order here is the case number that selectName returns below: 0 is option, 1 is id, 2
   * is position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("option", "id", "position")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "option")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  override fun fromJson(reader: JsonReader): RadioPopupItem {
    var option: String? = null
    var id: Int? = null
    var position: Int? = null
    reader.beginObject()
    options@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> option = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("option",
            "option", reader)
        1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          // Keys outside options make selectName return -1; the key and its value are skipped, so
          // extra JSON fields are ignored.
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    val result = RadioPopupItem(
      option = option ?: throw Util.missingProperty("option", "option", reader)
    )
    // A missing id or position keeps the value the item already holds; an explicit null has
    // already thrown above.
    result.id = id ?: result.id
    result.position = position ?: result.position
    return result
  }

  override fun toJson(writer: JsonWriter, value_: RadioPopupItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("option")
    stringAdapter.toJson(writer, value_.option)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RadioPopupItem").append(')')
  }
}
