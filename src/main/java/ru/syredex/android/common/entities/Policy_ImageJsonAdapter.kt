/*
 * Converts Policy.Image to and from a JSON object with the keys "id" and "imageUrl", passing each
 * value to a Moshi Long or String adapter. fromJson reads the whole object in one pass and builds
 * the Image only after endObject, so the order of keys does not matter.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Policy_ImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Policy.Image>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "imageUrl")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("Policy.Image").append(')')
    }

  override fun fromJson(reader: JsonReader): Policy.Image {
    var id: Long? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options (0 for "id", 1 for "imageUrl") or -1 for any other
      // key, so the JSON key imageUrl fills the url property.
      when (reader.selectName(this.options)) {
        0 -> id = this.idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = this.urlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "imageUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key present with a JSON null has already failed as unexpectedNull. A key never seen fails
    // here as missingProperty. If a key repeats, the last value read wins.
    return Policy.Image(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "imageUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Policy.Image?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.idAdapter.toJson(writer, value.id)
    writer.name("imageUrl")
    this.urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
