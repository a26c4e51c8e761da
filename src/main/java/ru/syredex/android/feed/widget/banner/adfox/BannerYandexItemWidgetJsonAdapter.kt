/*
 * Reads and writes BannerYandexItemWidget as a flat JSON object with four optional keys. fromJson
 * matches names against a prebuilt options table, decodes each value with a shared String or Int
 * adapter and skips unknown keys. writeWidget emits all four keys in a fixed order.
 */
package ru.syredex.android.feed.widget.banner.adfox

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// ktlint-disable

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused")
public class BannerYandexItemWidgetJsonAdapter(moshi: Moshi) :
  JsonAdapter<BannerYandexItemWidget>() {
  /**
   * The order here fixes the indices 0 to 3 checked in fromJson, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adUnitId",
      "width",
      "height",
      "parameters")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "adUnitId")

  /**
   * The boxed Integer type lets a JSON null decode to null instead of failing as a primitive int.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "width")

  public override fun toJson(writer: JsonWriter, value: BannerYandexItemWidget?): Unit {
    writeWidget(writer, value)
  }

  public override fun fromJson(reader: JsonReader): BannerYandexItemWidget {
    // Keys missing from the input leave these null, and a repeated key keeps its last value; no
    // field is required.
    var adUnitId: String? = null
    var width: Int? = null
    var height: Int? = null
    var parameters: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adUnitId = stringAdapter.fromJson(reader)
        1 -> width = intAdapter.fromJson(reader)
        2 -> height = intAdapter.fromJson(reader)
        3 -> parameters = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerYandexItemWidget(
        adUnitId = adUnitId,
        width = width,
        height = height,
        parameters = parameters
    )
  }

  public fun writeWidget(writer: JsonWriter, value_: BannerYandexItemWidget?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adUnitId")
    stringAdapter.toJson(writer, value_.adUnitId)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.name("parameters")
    stringAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }

  /**
   * 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BannerYandexItemWidget").append(')') }
}
