/*
 * Reads and writes PushBlockLoaderWidget as a JSON object with one required string field, url,
 * through Moshi's String adapter. fromJson fails when url is absent or null. toJson refuses a null
 * widget.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushBlockLoaderWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushBlockLoaderWidget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * Capacity 43 is the exact length of the result: 21 characters of prefix, 21 of the class name
   * and the closing bracket.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PushBlockLoaderWidget").append(')')
  }

  override fun fromJson(reader: JsonReader): PushBlockLoaderWidget {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for url and -1 for any other key. If url appears twice, the last value
      // read wins.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no url key, such as {}, reaches this point with url still null and throws
    // missingProperty.
    return PushBlockLoaderWidget(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PushBlockLoaderWidget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
