/*
 * Converts DiscountInfo to and from a JSON object with the keys discountUntil and fullAmount,
 * using a nullable-string adapter and an int adapter taken from the Moshi instance at
 * construction. fromJson collects each value as its key appears and builds the object only after
 * the closing brace, so key order in the input does not matter.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DiscountInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DiscountInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("discountUntil", "fullAmount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "discountUntil")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "fullAmount")

  /**
   * The capacity equals the result's length: 21 characters of prefix, 12 for the class name and 1
   * for the closing parenthesis make 34.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("DiscountInfo").append(')') }

  public override fun fromJson(reader: JsonReader): DiscountInfo {
    var discountUntil: String? = null
    var fullAmount: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> discountUntil = nullableStringAdapter.fromJson(reader)
        // An explicit null for fullAmount fails here, while a missing key fails later, at
        // construction. A repeated key overwrites the earlier value.
        1 -> fullAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullAmount",
            "fullAmount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DiscountInfo(
        discountUntil = discountUntil,
        fullAmount = fullAmount ?: throw Util.missingProperty("fullAmount", "fullAmount", reader)
    )
  }

  /**
   * A null value is rejected rather than written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: DiscountInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("discountUntil")
    nullableStringAdapter.toJson(writer, value_.discountUntil)
    writer.name("fullAmount")
    intAdapter.toJson(writer, value_.fullAmount)
    writer.endObject()
  }
}
