/*
 * Reads and writes the nested BackgroundImage object, whose single JSON key url1 maps to the url
 * property. Unknown keys are skipped, and a missing url stays null.
 */
package ru.syredex.android.feed.widget.banner.image

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class BannerImageItemWidget_BackgroundImageJsonAdapter(moshi: Moshi) :
    JsonAdapter<BannerImageItemWidget.BackgroundImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url1")

  /**
   * The name passed is the Kotlin property name, not the JSON key.
   */
  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toJson(writer: JsonWriter, value: BannerImageItemWidget.BackgroundImage?) {
    writeImage(writer, value)
  }

  public override fun fromJson(reader: JsonReader): BannerImageItemWidget.BackgroundImage {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerImageItemWidget.BackgroundImage(
        url = url
      )
  }

  public fun writeImage(writer: JsonWriter, value_: BannerImageItemWidget.BackgroundImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Writing under url1 again, not url, keeps the output readable by fromJson.
    writer.name("url1")
    urlAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  /**
   * 59 is the exact length: 21 for the prefix, 37 for the dotted class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("BannerImageItemWidget.BackgroundImage").append(')')
  }
}
