/*
 * Reads and writes AddGalmelorPolicyRequest as a JSON object of four string fields. fromJson
 * matches each key against options by index, stores the value in a nullable local and skips
 * unknown keys. After endObject it builds the request and throws for any key that was absent. A
 * JSON null for a known key throws at once. toJson writes the four keys in fixed order, and one
 * String adapter serves all four fields.
 */
package ru.syredex.android.galmelor.policy.add

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddGalmelorPolicyRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddGalmelorPolicyRequest>() {
  /**
   * The position of each name here is the index that fromJson's when branches 0 to 3 rely on, so
   * reordering would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate",
      "series", "number", "expirationDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vehiclePlate")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AddGalmelorPolicyRequest").append(')')

  }

  override fun fromJson(reader: JsonReader): AddGalmelorPolicyRequest {
    var vehiclePlate: String? = null
    var series: String? = null
    var number: String? = null
    var expirationDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, so an extra key such as "comment" is
      // skipped along with its value.
      when (reader.selectName(options)) {
        0 -> vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehiclePlate",
            "vehiclePlate", reader)
        1 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series",
            reader)
        2 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        3 -> expirationDate = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expirationDate", "expirationDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which leads to missingProperty. A key given
    // twice keeps its last value.
    return AddGalmelorPolicyRequest(
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate",
            reader),
        series = series ?: throw Util.missingProperty("series", "series", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
            "expirationDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddGalmelorPolicyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehiclePlate")
    stringAdapter.toJson(writer, value_.vehiclePlate)
    writer.name("series")
    stringAdapter.toJson(writer, value_.series)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("expirationDate")
    stringAdapter.toJson(writer, value_.expirationDate)
    writer.endObject()
  }
}
