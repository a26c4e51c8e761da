/*
 * Maps ZenbeLixItemLoaderWidget to and from a JSON object with Moshi. fromJson reads the keys in
 * any order into fifteen nullable locals, resolving each key through the options table. It builds
 * the widget only after the whole object has been consumed, and url is the one key that must be
 * present and non-null. toJson writes all fifteen keys in the order of the options list. Three
 * adapters taken from the Moshi instance do all the value work: one for the required String, one
 * for nullable Strings and one for the nullable Long.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZenbeLixItemLoaderWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZenbeLixItemLoaderWidget>() {
  /**
   * selectName returns positions in this list, from 0 for "url" up to 14 for "event". The when
   * branches below hard-code those numbers, so the list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "background1", "background2",
      "image", "imageTopRight", "title", "subtitle", "amount", "textColor", "buttonText",
      "buttonTextColor", "buttonColor", "buttonAction", "action", "event")

  /**
   * Used only for url, the single non-null field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "background1")

  /**
   * javaObjectType requests the boxed java.lang.Long, so a JSON null can come back as null instead
   * of needing a primitive value.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

  override fun fromJson(reader: JsonReader): ZenbeLixItemLoaderWidget {
    // Every local starts as null, so the check after the loop can tell whether url ever appeared.
    var url: String? = null
    var background1: String? = null
    var background2: String? = null
    var image: String? = null
    var imageTopRight: String? = null
    var title: String? = null
    var subtitle: String? = null
    var amount: Long? = null
    var textColor: String? = null
    var buttonText: String? = null
    var buttonTextColor: String? = null
    var buttonColor: String? = null
    var buttonAction: String? = null
    var action: String? = null
    var event: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "url": null fails right here; an absent url fails later, at missingProperty.
        0 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        1 -> background1 = nullableStringAdapter.fromJson(reader)
        2 -> background2 = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableStringAdapter.fromJson(reader)
        4 -> imageTopRight = nullableStringAdapter.fromJson(reader)
        5 -> title = nullableStringAdapter.fromJson(reader)
        6 -> subtitle = nullableStringAdapter.fromJson(reader)
        // amount is the only numeric field, and a JSON null leaves it null.
        7 -> amount = nullableLongAdapter.fromJson(reader)
        8 -> textColor = nullableStringAdapter.fromJson(reader)
        9 -> buttonText = nullableStringAdapter.fromJson(reader)
        10 -> buttonTextColor = nullableStringAdapter.fromJson(reader)
        11 -> buttonColor = nullableStringAdapter.fromJson(reader)
        12 -> buttonAction = nullableStringAdapter.fromJson(reader)
        // Unlike in ZenbeLixItemAddWidgetJsonAdapter, action is optional here, so a missing or
        // null action is accepted.
        13 -> action = nullableStringAdapter.fromJson(reader)
        14 -> event = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only url can make construction fail. For example, {"url":"u","amount":5} gives a widget with
    // amount 5 and all other fields null; unknown keys were skipped and do not affect the result.
    return ZenbeLixItemLoaderWidget(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        background1 = background1,
        background2 = background2,
        image = image,
        imageTopRight = imageTopRight,
        title = title,
        subtitle = subtitle,
        amount = amount,
        textColor = textColor,
        buttonText = buttonText,
        buttonTextColor = buttonTextColor,
        buttonColor = buttonColor,
        buttonAction = buttonAction,
        action = action,
        event = event
    )
  }

  override fun toJson(writer: JsonWriter, value_: ZenbeLixItemLoaderWidget?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and null values are handed to the
    // nullable adapters here rather than being skipped.
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("background1")
    nullableStringAdapter.toJson(writer, value_.background1)
    writer.name("background2")
    nullableStringAdapter.toJson(writer, value_.background2)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("imageTopRight")
    nullableStringAdapter.toJson(writer, value_.imageTopRight)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("amount")
    nullableLongAdapter.toJson(writer, value_.amount)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value_.textColor)
    writer.name("buttonText")
    nullableStringAdapter.toJson(writer, value_.buttonText)
    writer.name("buttonTextColor")
    nullableStringAdapter.toJson(writer, value_.buttonTextColor)
    writer.name("buttonColor")
    nullableStringAdapter.toJson(writer, value_.buttonColor)
    writer.name("buttonAction")
    nullableStringAdapter.toJson(writer, value_.buttonAction)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("event")
    nullableStringAdapter.toJson(writer, value_.event)
    writer.endObject()
  }

  /**
   * 52 is only the builder's starting capacity; the string is always
   * GeneratedJsonAdapter(ZenbeLixItemLoaderWidget).
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ZenbeLixItemLoaderWidget").append(')')
  }
}
