/*
 * Reads and writes IconPopupItem as a JSON object with url, iconColor, id and position. No key is
 * required: a missing url becomes an empty string and a missing iconColor stays null. id and
 * position are copied onto the item only if they are present. toJson writes all four keys in a
 * fixed order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IconPopupItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IconPopupItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "iconColor", "id",
      "position")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val iconColorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iconColor")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): IconPopupItem {
    reader.beginObject()
    var url: String? = null
    var iconColor: String? = null
    var id: Int? = null
    var position: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        // There is no null check here, so an explicit JSON null for iconColor is accepted and
        // leaves it null, while a null for url, id or position throws.
        1 -> iconColor = iconColorAdapter.fromJson(reader)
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
    // Example: {"url":"a","position":2} gives url "a", iconColor null and position 2, with id left
    // at the value it had after construction.
    return IconPopupItem(
        url = url ?: "",
        iconColor = iconColor
    ).apply {
      this.id = id ?: this.id
      this.position = position ?: this.position
    }
  }

  override fun toJson(writer: JsonWriter, value_: IconPopupItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.name("iconColor")
    iconColorAdapter.toJson(writer, value_.iconColor)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("IconPopupItem").append(')')
  }
}
