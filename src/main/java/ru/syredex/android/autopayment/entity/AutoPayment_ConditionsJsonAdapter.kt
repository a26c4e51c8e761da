/*
 * Reads and writes AutoPayment.Conditions as a JSON object whose single key FINE_AMOUNT holds the
 * amount. The nested value is handled by whatever adapter Moshi supplies for
 * AutoPayment.FineAmount. Parsing accepts keys in any order, skips unknown ones, and fails when
 * FINE_AMOUNT is null or absent.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoPayment_ConditionsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPayment.Conditions>() {
  private val options: Options = Options.of("FINE_AMOUNT")

  private val amountAdapter: JsonAdapter<AutoPayment.FineAmount> =
      moshi.adapter(AutoPayment.FineAmount::class.java, emptySet(), "amount")

  override fun toString(): String = "GeneratedJsonAdapter(${"AutoPayment.Conditions"})"

  override fun fromJson(reader: JsonReader): AutoPayment.Conditions {
    var amount: AutoPayment.FineAmount? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for FINE_AMOUNT and -1 for any other key; a repeated FINE_AMOUNT
      // overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "FINE_AMOUNT",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoPayment.Conditions(
        amount = amount ?: throw Util.missingProperty("amount", "FINE_AMOUNT", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null, so callers that need nulls must
   * wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: AutoPayment.Conditions?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("FINE_AMOUNT")
    amountAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}
