/*
 * Converts DeleteGalmelorPolicyRequest to and from a JSON object with the string keys series and
 * number. fromJson makes one pass over the object, matches each key against a fixed option list
 * and hands values to a shared string adapter, while toJson writes both keys in a fixed order.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi [JsonAdapter] for [DeleteGalmelorPolicyRequest].
 */
class DeleteGalmelorPolicyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteGalmelorPolicyRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("series", "number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "series")

  override fun fromJson(reader: JsonReader): DeleteGalmelorPolicyRequest {
    var series: String? = null
    var number: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1; for
      // {"series":"A","number":"1","x":2} the x pair is skipped.
      when (reader.selectName(options)) {
        // An explicit JSON null for either field throws right away, before the missing-property
        // check below is reached.
        0 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series",
            "series", reader)
        1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local at null, so construction fails with an error
    // naming that property.
    return DeleteGalmelorPolicyRequest(
        series = series ?: throw Util.missingProperty("series", "series", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeleteGalmelorPolicyRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("series")
    stringAdapter.toJson(writer, value.series)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("DeleteGalmelorPolicyRequest").append(')')
  }
}
