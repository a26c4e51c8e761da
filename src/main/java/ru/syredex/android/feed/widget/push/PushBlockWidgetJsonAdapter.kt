/*
 * Reads and writes PushBlockWidget as a JSON object with one key, items. The array is handled by
 * the adapter Moshi returns for List<BaseWidget>, so which concrete widget each element becomes is
 * decided by that adapter, not here. Unknown keys are skipped, and a missing or null items fails.
 */
package ru.syredex.android.feed.widget.push

import app.contract.BaseWidget
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushBlockWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushBlockWidget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Looked up once per adapter from a parameterized List<BaseWidget> type. Moshi must be able to
   * supply an adapter for that type, or the lookup throws when this adapter is created.
   */
  private val listAdapter: JsonAdapter<List<BaseWidget>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      BaseWidget::class.java), emptySet(), "items")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PushBlockWidget").append(')')
  }

  override fun fromJson(reader: JsonReader): PushBlockWidget {
    var items: List<BaseWidget>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for items throws. An empty array gives an empty list, which isLoaded
        // then treats as loaded.
        0 -> items = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PushBlockWidget(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PushBlockWidget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listAdapter.toJson(writer, value.items)
    writer.endObject()
  }
}
