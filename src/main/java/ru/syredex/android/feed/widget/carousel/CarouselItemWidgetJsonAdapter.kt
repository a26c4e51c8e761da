/*
 * Converts CarouselItemWidget to and from a JSON object with thirteen names. fromJson holds each
 * field in a nullable local while it reads. It chooses an adapter by the index that options gives
 * for each name, then checks the two required fields once the object closes. toJson writes all
 * thirteen names in options order, using the same three adapters.
 */
package ru.syredex.android.feed.widget.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CarouselItemWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarouselItemWidget>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 12
   * in fromJson must follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("background1", "background2",
      "title", "subtitle", "textColor", "buttonText", "buttonTextColor", "buttonColor",
      "backgroundImage", "isBackgroundMultiply", "buttonAction", "action", "event")

  /**
   * One nullable String adapter serves all ten optional string fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "background1")

  /**
   * Used for both title and action, the two strings that must not be null; a null from it is
   * rejected at each use.
   */
  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * javaObjectType gives the boxed Boolean, so the adapter can carry null for an absent or null
   * isBackgroundMultiply.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBackgroundMultiply")

  /**
   * Capacity 40 is 21 characters for the prefix, 18 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CarouselItemWidget").append(')')
  }

  public override fun fromJson(reader: JsonReader): CarouselItemWidget {
    // Every local starts null, so a name absent from the input leaves its field null; for title
    // and action a null left at the end means the name was missing.
    var background1: String? = null
    var background2: String? = null
    var title: String? = null
    var subtitle: String? = null
    var textColor: String? = null
    var buttonText: String? = null
    var buttonTextColor: String? = null
    var buttonColor: String? = null
    var backgroundImage: String? = null
    var isBackgroundMultiply: Boolean? = null
    var buttonAction: String? = null
    var action: String? = null
    var event: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For optional fields a JSON null and an absent name give the same result, a null field.
        0 -> background1 = stringAdapter.fromJson(reader)
        1 -> background2 = stringAdapter.fromJson(reader)
        // An explicit null title fails at once, before the rest of the object is read.
        2 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> subtitle = stringAdapter.fromJson(reader)
        4 -> textColor = stringAdapter.fromJson(reader)
        5 -> buttonText = stringAdapter.fromJson(reader)
        6 -> buttonTextColor = stringAdapter.fromJson(reader)
        7 -> buttonColor = stringAdapter.fromJson(reader)
        8 -> backgroundImage = stringAdapter.fromJson(reader)
        9 -> isBackgroundMultiply = booleanAdapter.fromJson(reader)
        10 -> buttonAction = stringAdapter.fromJson(reader)
        // action is checked the same way as title and reuses its adapter.
        11 -> action = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        12 -> event = stringAdapter.fromJson(reader)
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue discards the whole value, including any nested object or array.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The two required fields are checked only here; for example {"title":"A"} reads through and
    // then throws missing property for action.
    return CarouselItemWidget(
        background1 = background1,
        background2 = background2,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle,
        textColor = textColor,
        buttonText = buttonText,
        buttonTextColor = buttonTextColor,
        buttonColor = buttonColor,
        backgroundImage = backgroundImage,
        isBackgroundMultiply = isBackgroundMultiply,
        buttonAction = buttonAction,
        action = action ?: throw Util.missingProperty("action", "action", reader),
        event = event
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CarouselItemWidget?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as options, with title and action going through
    // titleAdapter exactly as fromJson reads them.
    writer.beginObject()
    writer.name("background1")
    stringAdapter.toJson(writer, value_.background1)
    writer.name("background2")
    stringAdapter.toJson(writer, value_.background2)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.name("buttonText")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.name("buttonTextColor")
    stringAdapter.toJson(writer, value_.buttonTextColor)
    writer.name("buttonColor")
    stringAdapter.toJson(writer, value_.buttonColor)
    writer.name("backgroundImage")
    stringAdapter.toJson(writer, value_.backgroundImage)
    writer.name("isBackgroundMultiply")
    booleanAdapter.toJson(writer, value_.isBackgroundMultiply)
    writer.name("buttonAction")
    stringAdapter.toJson(writer, value_.buttonAction)
    writer.name("action")
    titleAdapter.toJson(writer, value_.action)
    writer.name("event")
    stringAdapter.toJson(writer, value_.event)
    writer.endObject()
  }
}
