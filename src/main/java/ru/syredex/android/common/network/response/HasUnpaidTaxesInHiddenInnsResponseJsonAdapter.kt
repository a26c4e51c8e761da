/*
 * Reads and writes HasUnpaidTaxesInHiddenInnsResponse as a JSON object with one "result" key,
 * handing the value to the Boolean adapter qualified by AnyBoolean. fromJson uses the same bitmask
 * scheme as the other response adapters. A present key goes straight to the constructor, and a
 * missing one goes through the cached reflective constructor, which applies the default false.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.AnyBoolean

class HasUnpaidTaxesInHiddenInnsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HasUnpaidTaxesInHiddenInnsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  /**
   * Passing AnyBoolean as a qualifier makes Moshi return the adapter registered for that qualifier
   * rather than the plain Boolean adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      setOf(AnyBoolean()), "result")

  @Volatile
  private var constructorRef: Constructor<HasUnpaidTaxesInHiddenInnsResponse>? = null

  public override fun toJson(writer: JsonWriter, value_: HasUnpaidTaxesInHiddenInnsResponse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    booleanAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): HasUnpaidTaxesInHiddenInnsResponse {
    var result: Boolean? = false
    // Bit 0 stays set while result, which has a default, is missing
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for result throws instead of becoming false.
          result = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("result", "result", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This branch is reached only when result was read; for an empty object mask0 is still -1, and
    // the reflective path returns result = false.
    if (mask0 == -2) {
      return HasUnpaidTaxesInHiddenInnsResponse(
          result = result as Boolean
      )
    }
    // Missing defaults are filled in by the synthetic defaults constructor
    val localConstructor: Constructor<HasUnpaidTaxesInHiddenInnsResponse> = this.constructorRef
        ?: HasUnpaidTaxesInHiddenInnsResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        result,
        mask0,
        null
    )
  }

  /**
   * The capacity of 56 is 21 + 34 + 1 characters.
   */
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("HasUnpaidTaxesInHiddenInnsResponse")
      append(')') }
}
