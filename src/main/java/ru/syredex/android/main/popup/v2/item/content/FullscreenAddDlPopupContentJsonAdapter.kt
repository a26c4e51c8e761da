/*
 * Reads and writes FullscreenAddDlPopupContent as a JSON object through Moshi. The constructor
 * takes one delegate adapter per value type from the Moshi instance. fromJson passes each known
 * key to its delegate and records in a bitmask which defaulted properties were seen. It then
 * builds the object with the primary constructor, or, when any defaulted key was missing, with the
 * Kotlin synthetic defaults constructor found by reflection and cached in constructorRef. toJson
 * writes all eight keys in declaration order.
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

class FullscreenAddDlPopupContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullscreenAddDlPopupContent>() {
  /**
   * The order of names fixes the indexes selectName returns, which the branches in fromJson rely
   * on (title is 0, button is 7), so any reordering must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "close",
      "image", "background1", "background2", "number", "button")

  /**
   * Shared by title, subtitle and close, since all three are WidgetText?.
   */
  private val widgetTextAdapter: JsonAdapter<WidgetText?> = moshi.adapter(WidgetText::class.java,
      emptySet(), "title")

  /**
   * Shared by image, background1 and background2, which are all nullable strings.
   */
  private val imageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "image")

  /**
   * Kept apart from imageAdapter because number is a non-null String, and a null it returns is
   * turned into an error in fromJson.
   */
  private val numberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  private val buttonAdapter: JsonAdapter<WidgetButton?> = moshi.adapter(WidgetButton::class.java,
      emptySet(), "button")

  /**
   * Looked up on the first decode that lacks a defaulted key and reused afterwards; two threads
   * racing here may both look it up, each storing the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FullscreenAddDlPopupContent>? = null

  override fun fromJson(reader: JsonReader): FullscreenAddDlPopupContent? {
    var title: WidgetText? = null
    var subtitle: WidgetText? = null
    var close: WidgetText? = null
    var image: String? = null
    var background1: String? = null
    var background2: String? = null
    var number: String? = null
    var button: WidgetButton? = null
    // Starts with all bits set, and each defaulted property found clears its own bit, bit i for
    // constructor parameter i. A key present with a JSON null still clears its bit.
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
          close = widgetTextAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          image = imageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          background1 = imageAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          background2 = imageAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // An explicit JSON null for number fails here, and number clears no bit because it has
          // no default.
          number = numberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
        }
        7 -> {
          button = buttonAdapter.fromJson(reader)
          // button is parameter 7, so it clears bit 7 and leaves bit 6, which belongs to number.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With every defaulted key present, bits 0 to 5 and 7 are cleared and only bit 6 stays set,
    // giving 0xffffff40. If only number and title arrive, mask0 is 0xfffffffe and the else branch
    // runs. A repeated key overwrites the earlier value and leaves the mask as it was.
    if (mask0 == 0xffffff40.toInt()) {
      // All parameters with defaults are present, so the primary
      // constructor can be called directly
      return FullscreenAddDlPopupContent(
          title = title,
          subtitle = subtitle,
          close = close,
          image = image,
          background1 = background1,
          background2 = background2,
          number = number ?: throw Util.missingProperty("number", "number", reader),
          button = button
      )
    } else {
      // Some parameters are absent, so use the synthetic constructor
      // with DefaultConstructorMarker that fills in their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FullscreenAddDlPopupContent> =
          this.constructorRef ?:
              FullscreenAddDlPopupContent::class.java.getDeclaredConstructor(WidgetText::class.java,
              WidgetText::class.java, WidgetText::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, WidgetButton::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this.constructorRef = it }
      // Set bits tell the synthetic constructor which parameters take their defaults, and a
      // missing number still fails before the call.
      return localConstructor.newInstance(
          /* title = */title,
          /* subtitle = */subtitle,
          /* close = */close,
          /* image = */image,
          /* background1 = */background1,
          /* background2 = */background2,
          /* number = */number ?: throw Util.missingProperty("number", "number", reader),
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
  override fun toJson(writer: JsonWriter, value_: FullscreenAddDlPopupContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    widgetTextAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    widgetTextAdapter.toJson(writer, value_.subtitle)
    writer.name("close")
    widgetTextAdapter.toJson(writer, value_.close)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("background1")
    imageAdapter.toJson(writer, value_.background1)
    writer.name("background2")
    imageAdapter.toJson(writer, value_.background2)
    writer.name("number")
    numberAdapter.toJson(writer, value_.number)
    writer.name("button")
    buttonAdapter.toJson(writer, value_.button)
    writer.endObject()
  }

  /**
   * Capacity 49 is the exact result length: 21 for the prefix, 27 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FullscreenAddDlPopupContent").append(')') }
}
