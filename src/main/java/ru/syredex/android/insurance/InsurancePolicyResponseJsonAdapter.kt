/*
 * Reads and writes InsurancePolicyResponse JSON for Moshi. It handles only the key items, skips
 * every other key, and passes the list to a Moshi adapter for List of GalmelorPolicy.
 */
package ru.syredex.android.insurance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InsurancePolicyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InsurancePolicyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Built from a parameterized List type, so each element is decoded by whatever adapter Moshi
   * provides for GalmelorPolicy.
   */
  private val itemsAdapter: JsonAdapter<List<GalmelorPolicy>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GalmelorPolicy::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): InsurancePolicyResponse {
    var items: List<GalmelorPolicy>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for items is rejected. An empty array is accepted and gives an empty list.
        0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without an items key fails here with missingProperty.
    return InsurancePolicyResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: InsurancePolicyResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  /**
   * A capacity of 45 matches the exact length of the produced label.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("InsurancePolicyResponse").append(')')
    }
}
