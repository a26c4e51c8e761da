/*
 * Reads and writes TaxUnited as JSON with Moshi, using one delegate adapter per field type. toJson
 * writes all nine keys, including the two body properties. fromJson reads keys in any order into
 * locals and records in a bitmask which constructor parameters with defaults were present. It then
 * calls the primary constructor when all were present, or else Kotlin's defaults constructor, and
 * assigns the body properties afterwards. The reflective constructor lookup is cached in
 * constructorRef.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.taxes.entities.TaxDetailShort
import ru.syredex.android.taxes.entities.TaxPayInfo

class TaxUnitedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaxUnited>() {
  /**
   * The position of each name is the index that selectName returns in fromJson (0 to 8); indexes 7
   * and 8 are body properties, not constructor parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "document",
      "amount", "amountUpcoming", "history", "details", "docName", "minPartialPaymentAmount")

  /**
   * Shared by id and amount, just as stringAdapter serves both description and docName.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val documentAdapter: JsonAdapter<Tax.Document> =
      moshi.adapter(Tax.Document::class.java, emptySet(), "document")

  /**
   * javaObjectType requests the boxed Long, so JSON null can be read and written.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "amountUpcoming")

  private val listOfTaxPayInfoAdapter: JsonAdapter<List<TaxPayInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaxPayInfo::class.java),
      emptySet(), "history")

  private val listOfTaxDetailShortAdapter: JsonAdapter<List<TaxDetailShort>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TaxDetailShort::class.java),
      emptySet(), "details")

  // Cached defaults constructor, looked up on first use
  @Volatile
  private var constructorRef: Constructor<TaxUnited>? = null

  /**
   * A null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: TaxUnited?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("document")
    documentAdapter.toJson(writer, value.document)
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.name("amountUpcoming")
    nullableLongAdapter.toJson(writer, value.amountUpcoming)
    writer.name("history")
    listOfTaxPayInfoAdapter.toJson(writer, value.history)
    writer.name("details")
    listOfTaxDetailShortAdapter.toJson(writer, value.details)
    writer.name("docName")
    stringAdapter.toJson(writer, value.docName)
    writer.name("minPartialPaymentAmount")
    nullableLongAdapter.toJson(writer, value.minPartialPaymentAmount)
    writer.endObject()
  }

  /**
   * An explicit null for a non-nullable key throws through Util.unexpectedNull, and unknown keys
   * are skipped.
   */
  override fun fromJson(reader: JsonReader): TaxUnited {
    var id = 0L
    reader.beginObject()
    // Starts at 0, copied from id before any key is read.
    var amount = id
    // Each cleared bit marks a constructor parameter read from JSON
    var mask0 = -1
    var description: String? = null
    var document: Tax.Document? = null
    var details: List<TaxDetailShort>? = null
    var minPartialPaymentAmount: Long? = null
    var amountUpcoming: Long? = null
    var history: List<TaxPayInfo>? = null
    var docName: String? = null
    // Separates an absent key from an explicit JSON null, so that only a present key overwrites
    // the property.
    var minPartialPaymentAmountSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Bits 0, 1, 2, 3, 5 and 6 stand for id, description, document, amount, history and
          // details; bit 4 is never cleared because amountUpcoming has no default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          document = documentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("document",
              "document", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 8.inv()
        }
        // amountUpcoming has no default and so no mask bit; if the key is absent it stays null.
        4 -> amountUpcoming = nullableLongAdapter.fromJson(reader)
        5 -> {
          history = listOfTaxPayInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history",
              "history", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          details = listOfTaxDetailShortAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "details", "details", reader)
          mask0 = mask0 and 0x40.inv()
        }
        // docName is not a constructor parameter, so it clears no bit, but a JSON null still
        // throws.
        7 -> docName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docName",
            "docName", reader)
        8 -> {
          minPartialPaymentAmount = nullableLongAdapter.fromJson(reader)
          minPartialPaymentAmountSet = true
        }
        -1 -> {
          // Skips an unrecognised key together with its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: TaxUnited
    // -1 with bits 0, 1, 2, 3, 5 and 6 cleared is -1 & ~0x6F = -112, so equality means every
    // defaulted key was read.
    if (mask0 == -112) {
      // All parameters with defaults were present
      result = TaxUnited(
          id,
          description as String,
          document as Tax.Document,
          amount,
          amountUpcoming,
          history as List<TaxPayInfo>,
          details as List<TaxDetailShort>
      )
    } else {
      // Otherwise the synthetic constructor takes the mask and a marker, and each set bit makes it
      // use that parameter's default; for example, JSON with only id gives mask -2, so description
      // becomes "". The lookup is stored in the volatile field and reused on later calls.
      val localConstructor: Constructor<TaxUnited> = this.constructorRef
          ?: TaxUnited::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Tax.Document::class.java, Long::class.javaPrimitiveType,
          Long::class.javaObjectType, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Nulls passed for keys that were not read are replaced by defaults, because their bits are
      // still set.
      result = localConstructor.newInstance(
          id,
          description,
          document,
          amount,
          amountUpcoming,
          history,
          details,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // Overwrites docName only when the key was present; otherwise it keeps "".
    result.docName = docName ?: result.docName
    // Stores an explicit JSON null as well; an absent key leaves the null default.
    if (minPartialPaymentAmountSet) {
      result.minPartialPaymentAmount = minPartialPaymentAmount
    }
    return result
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"TaxUnited"})"
}
