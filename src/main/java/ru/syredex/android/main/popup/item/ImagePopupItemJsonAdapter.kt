/*
 * Reads and writes ImagePopupItem as a JSON object with url, id and position. fromJson accepts the
 * keys in any order, skips unknown ones and fails on an explicit null for any known key. A missing
 * url becomes an empty string, and id and position overwrite the inherited values only when their
 * key was present. toJson always emits all three keys in that order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ImagePopupItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ImagePopupItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "id", "position")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): ImagePopupItem {
    reader.beginObject()
    var url: String? = null
    var id: Int? = null
    var position: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        1 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> position = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Here position matters beyond storage, because toParcelable turns position 1 into a true
    // flag. So {"url":"u","position":1} yields an ImageVO flagged true, while omitting position
    // keeps the inherited value.
    return ImagePopupItem(
        url = url ?: ""
    ).apply {
      this.id = id ?: this.id
      this.position = position ?: this.position
    }
  }

  override fun toJson(writer: JsonWriter, value_: ImagePopupItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("position")
    idAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ImagePopupItem").append(')')
  }
}
