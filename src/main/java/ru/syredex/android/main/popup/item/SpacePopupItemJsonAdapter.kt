/*
 * Reads and writes SpacePopupItem as a JSON object with height, id and position keys, all integers
 * handled by one shared Int adapter. fromJson requires height and throws when it is absent or
 * null. It applies id and position after construction, and only when they are present. toJson
 * writes the three keys in that order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpacePopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<SpacePopupItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("height", "id", "position")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "height")
  override fun fromJson(reader: JsonReader): SpacePopupItem {
    var height: Int? = null
    var id: Int? = null
    var position: Int? = null
    reader.beginObject()
    options@ while (reader.hasNext()) {
      // A key seen twice keeps its last value, since each case simply reassigns the local.
      when (reader.selectName(options)) {
        0 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    // Height is the only constructor argument; id and position are properties that are set
    // afterwards.
    val result = SpacePopupItem(
      height ?: throw Util.missingProperty("height", "height", reader)
    )
    result.id = id ?: result.id
    result.position = position ?: result.position
    return result
  }

  override fun toJson(writer: JsonWriter, value_: SpacePopupItem?) {
    // Null input is rejected here; callers that need null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SpacePopupItem").append(')')
  }
}
