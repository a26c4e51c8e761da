/*
 * Reads and writes PolicyStatusResponse JSON and hands the items array to a List<PolicyStatusItem>
 * adapter that Moshi resolves from a parameterized type. That list adapter uses the element
 * adapter for each entry. fromJson skips unknown keys and requires items to be present and
 * non-null, while toJson writes only the items key.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolicyStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Types.newParameterizedType builds the List<PolicyStatusItem> type at runtime so Moshi can
   * choose an adapter that decodes every element as a PolicyStatusItem.
   */
  private val itemsAdapter: JsonAdapter<List<PolicyStatusItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PolicyStatusItem::class.java),
      emptySet(), "items")

  override fun fromJson(reader: JsonReader): PolicyStatusResponse {
    var items: List<PolicyStatusItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = itemsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("items", "items", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array gives an empty list and passes this check, and only a key that never appeared
    // reaches missingProperty.
    return PolicyStatusResponse(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PolicyStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PolicyStatusResponse").append(')') }
}
