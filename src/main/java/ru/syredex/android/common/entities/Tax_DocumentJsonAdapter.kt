/*
 * Reads and writes Tax.Document as a JSON object with two required keys, type and number. During
 * reading, an explicit null throws unexpectedNull at once. A key that is missing throws
 * missingProperty only after the whole object has been consumed, and unknown keys are skipped.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Tax_DocumentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Tax.Document>() {
  /**
   * Index 0 is type and index 1 is number in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "number")

  private val typeAdapter: JsonAdapter<Tax.Document.Type> =
      moshi.adapter(Tax.Document.Type::class.java, emptySet(), "type")

  private val numberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  /**
   * A null value throws; both fields are written every time.
   */
  override fun toJson(writer: JsonWriter, value: Tax.Document?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("number")
    numberAdapter.toJson(writer, value.number)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Tax.Document {
    reader.beginObject()
    var type: Tax.Document.Type? = null
    var number: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        1 -> number = numberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must be present, so {"type": …} alone fails with missingProperty for number.
    return Tax.Document(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"Tax.Document"})"
}
