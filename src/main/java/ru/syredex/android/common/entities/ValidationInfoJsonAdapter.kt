/*
 * Reads and writes ValidationInfo as a JSON object with a single key, vehiclePlate. The property
 * is nullable, so an absent key and an explicit null both give null, and nothing throws for a
 * missing value.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ValidationInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValidationInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate")

  /**
   * Builds the List<String> type with Types.newParameterizedType so that Moshi can pick the
   * element adapter.
   */
  private val vehiclePlatesAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "vehiclePlate")

  /**
   * A null ValidationInfo throws, but a null list is written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ValidationInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehiclePlate")
    vehiclePlatesAdapter.toJson(writer, value.vehiclePlate)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): ValidationInfo {
    reader.beginObject()
    var vehiclePlate: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Accepts JSON null, and a repeated key keeps the last value read.
        0 -> vehiclePlate = vehiclePlatesAdapter.fromJson(reader)
        -1 -> {
          // Skips an unrecognised key together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ValidationInfo(
        vehiclePlate = vehiclePlate
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"ValidationInfo"})"
}
