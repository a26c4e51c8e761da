/*
 * Converts PushItemLoaderWidget to and from a JSON object whose only field is a required string
 * url. Other keys are read past and dropped, so they are lost on a round trip through fromJson and
 * toJson.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushItemLoaderWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushItemLoaderWidget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "url")

  /**
   * 42 is the exact final length: a 21-character prefix, the 20-character class name and the
   * closing bracket.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PushItemLoaderWidget").append(')')
  }

  override fun fromJson(reader: JsonReader): PushItemLoaderWidget {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A url given as JSON null throws unexpectedNull at once, instead of waiting for the
        // missing-key check after the loop.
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
    return PushItemLoaderWidget(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PushItemLoaderWidget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
