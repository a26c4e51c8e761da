/*
 * Converts PrepayUrlResponse to and from JSON under the key prepayUrl. fromJson tracks which
 * fields arrived in a bit mask. If every field arrived, it calls the constructor directly.
 * Otherwise it calls the defaults constructor by reflection so Kotlin defaults fill the gaps. That
 * constructor is looked up once and kept in a volatile field for later calls.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrepayUrlResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PrepayUrlResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("prepayUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "prepayUrl")

  @Volatile
  private var constructorRef: Constructor<PrepayUrlResponse>? = null

  override fun fromJson(reader: JsonReader): PrepayUrlResponse {
    var prepayUrl: String? = null
    // All bits start set, and bit 0 is cleared once prepayUrl is read. 0xfffffffe therefore means
    // it was present. With -1, the defaults constructor substitutes "".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws rather than falling back to the default.
          prepayUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepayUrl",
              "prepayUrl", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown keys and their values are skipped so that reading can continue.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffe.toInt()) {
      PrepayUrlResponse(
        prepayUrl = prepayUrl!!
      )
    } else {
      val localConstructor: Constructor<PrepayUrlResponse> = this.constructorRef ?:
          PrepayUrlResponse::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask tells the constructor which arguments to default, and the marker argument is
      // passed as null.
      localConstructor.newInstance(
          prepayUrl,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: PrepayUrlResponse?) {
    // Null values are rejected here, so callers must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prepayUrl")
    stringAdapter.toJson(writer, value.prepayUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PrepayUrlResponse").append(')') }
}
