/*
 * Reads and writes EditGalmelorPolicyRequest as a flat JSON object. fromJson collects each known
 * key into a nullable local, skips unknown keys, and builds the object after the closing brace is
 * read, while toJson writes all five keys in declaration order. One boxed-long adapter serves
 * rsaId, and one string adapter serves the other four fields.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi [JsonAdapter] for [EditGalmelorPolicyRequest].
 */
class EditGalmelorPolicyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EditGalmelorPolicyRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rsaId", "series", "number",
      "vehiclePlate", "expirationDate")

  /**
   * The boxed type lets a JSON null or an absent rsaId be read and written as Kotlin null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "rsaId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "series")

  override fun fromJson(reader: JsonReader): EditGalmelorPolicyRequest {
    var rsaId: Long? = null
    var series: String? = null
    var number: String? = null
    var vehiclePlate: String? = null
    var expirationDate: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the string fields, a null here is kept and never raises an error.
        0 -> rsaId = longAdapter.fromJson(reader)
        1 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series",
            "series", reader)
        2 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        3 -> vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "vehiclePlate", "vehiclePlate", reader)
        4 -> expirationDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "expirationDate", "expirationDate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // rsaId may stay null, but each of the four string fields must have appeared with a value, so
    // {"series":"A","number":"1"} fails on vehiclePlate.
    return EditGalmelorPolicyRequest(
        rsaId = rsaId,
        series = series ?: throw Util.missingProperty("series", "series", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate",
            reader),
        expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
            "expirationDate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EditGalmelorPolicyRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rsaId")
    // rsaId goes through the boxed adapter, so a null id is passed to the writer as a null value.
    longAdapter.toJson(writer, value.rsaId)
    writer.name("series")
    stringAdapter.toJson(writer, value.series)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("vehiclePlate")
    stringAdapter.toJson(writer, value.vehiclePlate)
    writer.name("expirationDate")
    stringAdapter.toJson(writer, value.expirationDate)
    writer.endObject()
  }

  /**
   * The number is only a starting capacity for the builder, which grows if the text is longer.
   */
  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("EditGalmelorPolicyRequest").append(')')
  }
}
