/*
 * Converts CarouselItemLoaderWidget to and from a JSON object whose only name is url. fromJson
 * matches each name against the one-entry options table and reads the value through a String
 * adapter taken from Moshi. It builds the widget only after the object closes, failing if url was
 * null or absent. toJson writes that single name back through the same adapter.
 */
package ru.syredex.android.feed.widget.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CarouselItemLoaderWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarouselItemLoaderWidget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * Capacity 46 is 21 characters for the prefix, 24 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("CarouselItemLoaderWidget").append(')')
  }

  public override fun fromJson(reader: JsonReader): CarouselItemLoaderWidget {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for url and -1 for any other name; a repeated url overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
            url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
            // An unmatched name is left unread by selectName, so it is skipped before its value.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing url throws, so a returned widget always holds a url.
    return CarouselItemLoaderWidget(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CarouselItemLoaderWidget?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
