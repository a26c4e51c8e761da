/*
 * Reads and writes TextPopupItem as a JSON object with five styled-text keys plus the inherited id
 * and position. fromJson records in a bit mask which constructor parameters were present. It calls
 * the plain constructor when all five were read; otherwise it calls the Kotlin defaults
 * constructor, which it finds by reflection and caches in constructorRef. id and position are
 * assigned after construction, and only when present.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TextPopupItemJsonAdapter(moshi: Moshi) : JsonAdapter<TextPopupItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "textColor", "font",
      "textSize", "gravity", "id", "position")
  private val textAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")
  private val textColorAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textColor")
  private val fontAdapter: JsonAdapter<TextPopupItem.Font> = moshi.adapter(TextPopupItem.Font::class.java,
      emptySet(), "font")
  private val textSizeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "textSize")
  private val gravityAdapter: JsonAdapter<TextPopupItem.Gravity> =
      moshi.adapter(TextPopupItem.Gravity::class.java, emptySet(), "gravity")
  /**
   * Caches the reflective lookup of the defaults constructor; it is volatile so a value stored by
   * one thread is seen by others, while concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TextPopupItem>? = null
  override fun fromJson(reader: JsonReader): TextPopupItem {
    var text: String? = null
    var textColor: String? = null
    var font: TextPopupItem.Font? = null
    // Starts at 0 rather than null because the reflective call passes it into a primitive int
    // slot, where null would not be accepted; if the key is absent, its mask bit stays set, so the
    // default still applies.
    var textSize: Int? = 0
    var gravity: TextPopupItem.Gravity? = null
    var id: Int? = null
    var position: Int? = null
    // Bits of defaulted constructor parameters still unset
    var mask0 = -1
    reader.beginObject()
    options@ while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = textAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
          // Bits 1, 2, 4, 8 and 0x10 stand for text, textColor, font, textSize and gravity, in
          // constructor order; clearing a bit marks that value as supplied.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // textColor is nullable, so an explicit JSON null is accepted and still counts as
          // supplied.
          textColor = textColorAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          font = fontAdapter.fromJson(reader) ?: throw Util.unexpectedNull("font", "font",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          textSize = textSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textSize",
              "textSize", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          gravity = gravityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gravity",
              "gravity", reader)
          mask0 = mask0 and 0x10.inv()
        }
        // id and position reuse the Int adapter of textSize and never touch the mask, because they
        // are not constructor parameters.
        5 -> id = textSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> position = textSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    val result: TextPopupItem
    // When all five bits are cleared, -1 becomes -32, with the low five bits zero. For example, if
    // only text and font are present, -1 and not 1 and not 4 gives -6, so the defaults path fills
    // textColor, textSize and gravity.
    if (mask0 == -32) {
      // All defaulted parameters were read, call the constructor directly
      result = TextPopupItem(
        text = text as String,
        textColor = textColor,
        font = font as TextPopupItem.Font,
        textSize = textSize as Int,
        gravity = gravity as TextPopupItem.Gravity
      )
    } else {
      // Call the synthetic defaults constructor so missing values take their defaults
      val localConstructor: Constructor<TextPopupItem> = this.constructorRef
          ?: TextPopupItem::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, TextPopupItem.Font::class.java, Int::class.javaPrimitiveType,
              TextPopupItem.Gravity::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor; absent values
      // are passed as null or 0, and the constructor replaces each one whose mask bit is still
      // set.
      result = localConstructor.newInstance(text, textColor, font, textSize, gravity, mask0, null)
    }
    result.id = id ?: result.id
    result.position = position ?: result.position
    return result
  }

  override fun toJson(writer: JsonWriter, value_: TextPopupItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    textAdapter.toJson(writer, value_.text)
    writer.name("textColor")
    textColorAdapter.toJson(writer, value_.textColor)
    writer.name("font")
    fontAdapter.toJson(writer, value_.font)
    writer.name("textSize")
    textSizeAdapter.toJson(writer, value_.textSize)
    writer.name("gravity")
    gravityAdapter.toJson(writer, value_.gravity)
    writer.name("id")
    textSizeAdapter.toJson(writer, value_.id)
    writer.name("position")
    textSizeAdapter.toJson(writer, value_.position)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TextPopupItem").append(')')
  }
}
