/*
 * Maps GalmelorPolicyInfo to and from a JSON object with the keys series, number, vehiclePlate and
 * endDate. fromJson reads keys in any order, ignores unknown ones and builds the object once the
 * object ends, while toJson always writes the four keys in the order listed. Three fields share
 * one string adapter, and endDate uses a primitive long adapter.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi [JsonAdapter] for [GalmelorPolicyInfo].
 */
class GalmelorPolicyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GalmelorPolicyInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("series", "number",
      "vehiclePlate", "endDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "series")

  /**
   * With the primitive long type, endDate has no null form, so a JSON null or a missing value
   * makes reading fail instead of yielding Kotlin null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "endDate")

  override fun fromJson(reader: JsonReader): GalmelorPolicyInfo {
    var series: String? = null
    var number: String? = null
    var vehiclePlate: String? = null
    var endDate: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // The indexes follow the options list, so any reordering or added name there must be matched
      // here; -1 marks a key that is not in the list.
      when (reader.selectName(options)) {
        0 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series",
            "series", reader)
        1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        2 -> vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "vehiclePlate", "vehiclePlate", reader)
        3 -> endDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "endDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four fields are required, and the first absent one in this order is reported; for
    // example, a body with only series reports number.
    return GalmelorPolicyInfo(
        series = series ?: throw Util.missingProperty("series", "series", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate",
            reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GalmelorPolicyInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("series")
    stringAdapter.toJson(writer, value.series)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("vehiclePlate")
    stringAdapter.toJson(writer, value.vehiclePlate)
    writer.name("endDate")
    // endDate is a non-null Long and is written as a plain JSON number.
    longAdapter.toJson(writer, value.endDate)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("GalmelorPolicyInfo").append(')')
  }
}
