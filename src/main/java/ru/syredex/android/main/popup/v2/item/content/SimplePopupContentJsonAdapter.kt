/*
 * Converts SimplePopupContent to and from a JSON object through Moshi. fromJson decodes each known
 * key through its delegate and clears one mask bit per key found. It picks the primary constructor
 * only when all four keys appeared; otherwise it calls the reflected defaults constructor cached
 * in constructorRef. toJson writes the four keys in declaration order.
 */
package ru.syredex.android.main.popup.v2.item.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

import java.lang.reflect.Constructor

class SimplePopupContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SimplePopupContent>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "image",
      "button")

  private val widgetTextAdapter: JsonAdapter<WidgetText?> = moshi.adapter(WidgetText::class.java,
      emptySet(), "title")

  private val imageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "image")

  private val buttonAdapter: JsonAdapter<WidgetButton?> = moshi.adapter(WidgetButton::class.java,
      emptySet(), "button")

  /**
   * Filled on the first decode that misses any key and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<SimplePopupContent>? = null

  override fun fromJson(reader: JsonReader): SimplePopupContent? {
    var title: WidgetText? = null
    var subtitle: WidgetText? = null
    var image: String? = null
    var button: WidgetButton? = null
    // Bit 0 is title, bit 1 subtitle, bit 2 image and bit 3 button. A key present even with a JSON
    // null clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = widgetTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subtitle = widgetTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          image = imageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          button = buttonAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seeing all four keys clears bits 0 to 3, giving 0xfffffff0. An empty object leaves -1, and
    // every property takes its default.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are present, so the primary
      // constructor can be called directly
      return SimplePopupContent(
          title = title,
          subtitle = subtitle,
          image = image,
          button = button
      )
    } else {
      // Some parameters are absent, so use the synthetic constructor
      // with DefaultConstructorMarker that fills in their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SimplePopupContent> = this.constructorRef ?:
          SimplePopupContent::class.java.getDeclaredConstructor(WidgetText::class.java,
          WidgetText::class.java, String::class.java, WidgetButton::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Passes mask0 so the synthetic constructor applies defaults for every bit still set, and
      // the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          /* title = */title,
          /* subtitle = */subtitle,
          /* image = */image,
          /* button = */button,
          /* mask0 = */mask0,
          /* DefaultConstructorMarker = */null
      )
    }
  }

  /**
   * Each delegate writes null for a null property, so whether those keys appear depends on the
   * writer's null-serialization setting.
   */
  override fun toJson(writer: JsonWriter, value_: SimplePopupContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    widgetTextAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    widgetTextAdapter.toJson(writer, value_.subtitle)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("button")
    buttonAdapter.toJson(writer, value_.button)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length: 21 for the prefix, 18 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SimplePopupContent").append(')') }
}
