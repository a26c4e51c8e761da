/*
 * Converts PaymentTypes to and from a JSON object with two list fields, and both fields use one
 * List<PaymentType> adapter obtained from Moshi. Reading records in a bitmask which fields were
 * present and then picks either the plain constructor or the defaults constructor. Writing always
 * emits both fields in a fixed order.
 */
package ru.syredex.android.payment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.payment.entities.PaymentType
import java.lang.reflect.Constructor

class PaymentTypesModel_PaymentTypesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentTypesModel.PaymentTypes>() {
  /**
   * Indexes 0 and 1 returned by selectName match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("availablePaymentTypes",
      "activePaymentTypes")

  private val listOfPaymentTypeAdapter: JsonAdapter<List<PaymentType>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentType::class.java),
      emptySet(), "availablePaymentTypes")

  /**
   * Cached after the first reflective lookup; volatile makes a stored reference visible to other
   * threads, though concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PaymentTypesModel.PaymentTypes>? = null

  override fun fromJson(reader: JsonReader): PaymentTypesModel.PaymentTypes {
    reader.beginObject()
    var mutable0: List<PaymentType>? = null
    var mutable1: List<PaymentType>? = null
    // All bits start set; reading availablePaymentTypes clears bit 0 and reading
    // activePaymentTypes clears bit 1, so with both present the value becomes -1 and ~1 and ~2 =
    // 0xfffffffc.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mutable0 = listOfPaymentTypeAdapter.fromJson(reader)
          // An explicit JSON null throws here instead of falling back to the default list.
          if (mutable0 == null) {
            throw Util.unexpectedNull("availablePaymentTypes", "availablePaymentTypes", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mutable1 = listOfPaymentTypeAdapter.fromJson(reader)
          if (mutable1 == null) {
            throw Util.unexpectedNull("activePaymentTypes", "activePaymentTypes", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is skipped too, so parsing continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If only activePaymentTypes was present, the mask is 0xfffffffd and bit 0 is still set, so
    // the defaults path is taken.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PaymentTypesModel.PaymentTypes(
          availablePaymentTypes = mutable0 as List<PaymentType>,
          activePaymentTypes = mutable1 as List<PaymentType>)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PaymentTypesModel.PaymentTypes> = this.constructorRef
          ?: PaymentTypesModel.PaymentTypes::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Missing fields are passed as null, and their set mask bits make the constructor use
      // emptyList for them instead.
      localConstructor.newInstance(
          mutable0,
          mutable1,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PaymentTypesModel.PaymentTypes?): Unit {
    if (value_ == null) {
      // Null values are rejected here; callers that need them must wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("availablePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value_.availablePaymentTypes)
    writer.name("activePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value_.activePaymentTypes)
    writer.endObject()
  }

  /**
   * The capacity of 52 equals 21 + 30 + 1 characters of the three appended parts.
   */
  override fun toString(): String = buildString(
      capacity = 52 ) {
    append("GeneratedJsonAdapter(")
    append("PaymentTypesModel.PaymentTypes")
    append(')')
  }
}
