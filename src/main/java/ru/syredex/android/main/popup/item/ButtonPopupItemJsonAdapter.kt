/*
 * Reads and writes ButtonPopupItem as a JSON object with Moshi. fromJson gathers eight optional
 * fields and uses a bit mask to track which of the six constructor parameters were read. When all
 * six arrive, it calls the constructor directly. Otherwise it calls a reflectively found defaults
 * constructor with the mask, so the missing parameters get their Kotlin defaults. id and position
 * are set afterwards, and toJson writes every field.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ButtonPopupItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ButtonPopupItem>() {
  /**
   * The index order drives the when cases, and bits 0 to 5 belong to the first six names, in the
   * constructor's parameter order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundColor", "textColor",
      "text", "event", "style", "action", "id", "position")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "backgroundColor")

  private val styleAdapter: JsonAdapter<ButtonPopupItem.Style> =
      moshi.adapter(ButtonPopupItem.Style::class.java, emptySet(), "style")

  /**
   * Used for both id and position.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<ButtonPopupItem>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ButtonPopupItem)"

  override fun fromJson(reader: JsonReader): ButtonPopupItem {
    // Bits stay set for constructor parameters that were not read and need their defaults
    var mask0 = -1
    var backgroundColor: String? = null
    var textColor: String? = null
    var text: String? = null
    var event: String? = null
    var style: ButtonPopupItem.Style? = null
    var action: String? = null
    var id: Int? = null
    var position: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          backgroundColor = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          // Clears bit 0 so backgroundColor is passed as read rather than defaulted; each
          // following case clears its own bit the same way.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
              "textColor", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event",
              "event", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          style = styleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
              reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        // id and position touch no mask bit because they are base-class properties, not
        // constructor parameters.
        6 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        7 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: ButtonPopupItem
    // -1 with bits 0 to 5 cleared is -64. Reading only backgroundColor and text would instead
    // leave -6, which takes the reflective path.
    if (mask0 == -64) {
      // All parameters with defaults were read, call the constructor directly
      result = ButtonPopupItem(
          backgroundColor = backgroundColor as String,
          textColor = textColor as String,
          text = text as String,
          event = event as String,
          style = style as ButtonPopupItem.Style,
          action = action as String
      )
    } else {
      // Let the synthetic defaults constructor fill in the parameters that were not read
      val localConstructor: Constructor<ButtonPopupItem> = this.constructorRef
          ?: ButtonPopupItem::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              ButtonPopupItem.Style::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the lookup signature: the six values (null where unread), then the
      // mask, then null for the marker parameter. A set bit makes the constructor use that
      // parameter's default.
      result = localConstructor.newInstance(backgroundColor, textColor, text, event, style, action,
          mask0, null)
    }
    // An unread id or position keeps the value the base constructor gave, which is 0.
    result.id = id ?: result.id
    result.position = position ?: result.position
    return result
  }

  override fun toJson(writer: JsonWriter, value: ButtonPopupItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight fields are written, defaults included, so reading this output back takes the
    // direct constructor path.
    writer.beginObject()
    writer.name("backgroundColor")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.name("textColor")
    stringAdapter.toJson(writer, value.textColor)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.name("style")
    styleAdapter.toJson(writer, value.style)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.endObject()
  }
}
