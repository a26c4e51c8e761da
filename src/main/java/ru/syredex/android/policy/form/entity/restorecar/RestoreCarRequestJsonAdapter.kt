/*
 * Reads and writes RestoreCarRequest by hand with Moshi's streaming reader and writer. fromJson
 * matches each name against a prebuilt options table, passes the value to a shared String adapter,
 * skips unknown names and builds the request only after the object closes. toJson writes the one
 * field and rejects a null request, so callers that may hold null must wrap the adapter in
 * nullSafe.
 */
package ru.syredex.android.policy.form.entity.restorecar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RestoreCarRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RestoreCarRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vehiclePlate")

  override fun fromJson(reader: JsonReader): RestoreCarRequest {
    var vehiclePlate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          vehiclePlate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vehiclePlate", "vehiclePlate", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty, while an explicit JSON null
    // failed earlier through unexpectedNull, so the two errors stay distinct.
    return RestoreCarRequest(
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RestoreCarRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehiclePlate")
    stringAdapter.toJson(writer, value_.vehiclePlate)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RestoreCarRequest").append(')') }
}
