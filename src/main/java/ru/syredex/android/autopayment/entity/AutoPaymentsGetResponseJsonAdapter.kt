/*
 * Converts AutoPaymentsGetResponse to and from a JSON object with one key, configurations, whose
 * array goes through an adapter Moshi builds for List<AutoPayment>. Reading skips unknown keys and
 * throws when configurations is null or missing. Writing rejects a null response instead of
 * emitting JSON null.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AutoPaymentsGetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPaymentsGetResponse>() {
  private val options: Options = Options.of("configurations")

  /**
   * Built from a parameterized List type so that each array element is read and written by the
   * adapter Moshi has for AutoPayment.
   */
  private val configurationsAdapter: JsonAdapter<List<AutoPayment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AutoPayment::class.java),
      emptySet(), "configurations")

  override fun toString(): String = "GeneratedJsonAdapter(${"AutoPaymentsGetResponse"})"

  override fun fromJson(reader: JsonReader): AutoPaymentsGetResponse {
    var configurations: List<AutoPayment>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null array throws here, while an empty array is accepted and yields an
          // empty list.
          configurations = configurationsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("configurations", "configurations", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoPaymentsGetResponse(
        configurations = configurations ?: throw Util.missingProperty("configurations",
            "configurations", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AutoPaymentsGetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configurations")
    configurationsAdapter.toJson(writer, value.configurations)
    writer.endObject()
  }
}
