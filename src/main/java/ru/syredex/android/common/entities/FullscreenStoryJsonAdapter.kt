/*
 * Converts FullscreenStory to and from JSON with Moshi, using one sub-adapter per property type.
 * fromJson walks the object key by key and matches each name against the options table, whose
 * order fixes the indices 0 to 7 used in the when branches. toJson writes the same eight names in
 * the same order. No key is required: absent keys stay null, so an empty object {} yields a story
 * with every field null.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

public class FullscreenStoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullscreenStory>() {
  /**
   * The position of a name in this list is what selectName returns, so reordering the names here
   * means renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("storyName", "title", "text",
      "imageCenter", "button", "closeColor", "eventScreenShown", "timeoutInSeconds")

  private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
      moshi.adapter(WidgetText::class.java, emptySet(), "storyName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imageCenter")

  private val nullableWidgetButtonAdapter: JsonAdapter<WidgetButton?> =
      moshi.adapter(WidgetButton::class.java, emptySet(), "button")

  /**
   * Uses the boxed Integer type so the adapter's result fits the nullable Int property.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "timeout")

  @Suppress("DEPRECATION")
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FullscreenStory").append(')') }

  override fun fromJson(reader: JsonReader): FullscreenStory {
    var storyName: WidgetText? = null
    var title: WidgetText? = null
    var text: WidgetText? = null
    var imageCenter: String? = null
    var button: WidgetButton? = null
    var closeColor: String? = null
    var eventScreenShown: String? = null
    var timeoutInSeconds: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is simply assigned twice, so the later value wins.
      when (reader.selectName(options)) {
        0 -> storyName = nullableWidgetTextAdapter.fromJson(reader)
        1 -> title = nullableWidgetTextAdapter.fromJson(reader)
        2 -> text = nullableWidgetTextAdapter.fromJson(reader)
        3 -> imageCenter = nullableStringAdapter.fromJson(reader)
        4 -> button = nullableWidgetButtonAdapter.fromJson(reader)
        5 -> closeColor = nullableStringAdapter.fromJson(reader)
        6 -> eventScreenShown = nullableStringAdapter.fromJson(reader)
        7 -> timeoutInSeconds = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the reader
          // lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FullscreenStory(
        storyName = storyName,
        title = title,
        text = text,
        imageCenter = imageCenter,
        button = button,
        closeColor = closeColor,
        eventScreenShown = eventScreenShown,
        timeoutInSeconds = timeoutInSeconds
    )
  }

  override fun toJson(writer: JsonWriter, value: FullscreenStory?) {
    // Rejects a null story outright; only the property values written below may be null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is emitted on each call, and the sub-adapter decides how a null value is written.
    writer.beginObject()
    writer.name("storyName")
    nullableWidgetTextAdapter.toJson(writer, value.storyName)
    writer.name("title")
    nullableWidgetTextAdapter.toJson(writer, value.title)
    writer.name("text")
    nullableWidgetTextAdapter.toJson(writer, value.text)
    writer.name("imageCenter")
    nullableStringAdapter.toJson(writer, value.imageCenter)
    writer.name("button")
    nullableWidgetButtonAdapter.toJson(writer, value.button)
    writer.name("closeColor")
    nullableStringAdapter.toJson(writer, value.closeColor)
    writer.name("eventScreenShown")
    nullableStringAdapter.toJson(writer, value.eventScreenShown)
    writer.name("timeoutInSeconds")
    nullableIntAdapter.toJson(writer, value.timeoutInSeconds)
    writer.endObject()
  }
}
