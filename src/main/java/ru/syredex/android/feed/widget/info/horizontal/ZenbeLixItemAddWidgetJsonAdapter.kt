/*
 * Maps ZenbeLixItemAddWidget to and from a JSON object with Moshi. fromJson walks the object once
 * and uses the options table to turn each key into an index. It stores the values in nullable
 * locals, and only after endObject does it check that title and action were seen, then calls the
 * constructor. toJson writes all seven keys in a fixed order. The options list, the when branches
 * and the constructor arguments must stay in step whenever a field is added or renamed.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZenbeLixItemAddWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ZenbeLixItemAddWidget>() {
  /**
   * selectName returns positions in this list, so "title" is 0 and "event" is 6. Reordering the
   * list without reordering the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "textColor", "subtitle",
      "subtitleTextColor", "icon", "action", "event")

  /**
   * One String adapter serves both required fields, title and action.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "textColor")

  override fun fromJson(reader: JsonReader): ZenbeLixItemAddWidget {
    var title: String? = null
    var textColor: String? = null
    var subtitle: String? = null
    var subtitleTextColor: String? = null
    var icon: String? = null
    var action: String? = null
    var event: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here at once through unexpectedNull,
        // whereas a key that is absent is caught only after the loop, by missingProperty.
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        // Nullable fields accept a JSON null, and if a key repeats, the last value read wins; this
        // holds for every branch.
        1 -> textColor = nullableStringAdapter.fromJson(reader)
        2 -> subtitle = nullableStringAdapter.fromJson(reader)
        3 -> subtitleTextColor = nullableStringAdapter.fromJson(reader)
        4 -> icon = nullableStringAdapter.fromJson(reader)
        5 -> {
          action = stringAdapter.fromJson(reader)
          if (action == null) {
            throw Util.unexpectedNull("action", "action", reader)
          }
        }
        6 -> event = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing title or action throws here. For example, {"title":"A"} fails on action, while
    // {"title":"A","action":"x"} yields a widget whose five optional fields are all null.
    return ZenbeLixItemAddWidget(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        textColor = textColor,
        subtitle = subtitle,
        subtitleTextColor = subtitleTextColor,
        icon = icon,
        action = action ?: throw Util.missingProperty("action", "action", reader),
        event = event
    )
  }

  override fun toJson(writer: JsonWriter, value_: ZenbeLixItemAddWidget?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, the nullable ones included, through the same adapters used for
    // reading, so the output keys match the names in options.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value_.textColor)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("subtitleTextColor")
    nullableStringAdapter.toJson(writer, value_.subtitleTextColor)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("event")
    nullableStringAdapter.toJson(writer, value_.event)
    writer.endObject()
  }

  /**
   * 49 is only the builder's starting capacity; the result is always
   * GeneratedJsonAdapter(ZenbeLixItemAddWidget).
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ZenbeLixItemAddWidget").append(')')
  }
}
