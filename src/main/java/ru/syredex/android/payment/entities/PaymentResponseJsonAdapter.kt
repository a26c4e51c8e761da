/*
 * Converts PaymentResponse to and from JSON through Moshi, with int, string and boolean adapters
 * obtained once from the Moshi instance. toJson writes all four keys in a fixed order. fromJson
 * matches keys by index, records in a bit mask which fields arrived, and then builds the object.
 * It uses the primary constructor when all four fields arrived, and otherwise a defaults
 * constructor found by reflection and cached.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentResponse>() {

    override fun toJson(writer: JsonWriter, value: PaymentResponse?) {
        // Null is rejected here; wrapping the adapter with nullSafe() deals with null before this
        // method is reached.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("paymentId")
        intAdapter.toJson(writer, value.paymentId)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("gateURL")
        stringAdapter.toJson(writer, value.gateURL)
        writer.name("is3ds")
        booleanAdapter.toJson(writer, value.is3ds)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PaymentResponse {
        // Starts with all bits set; reading field i clears bit 1 shl i, so a bit still set means
        // that field was absent.
        var mask0 = -1
        var paymentId: Int? = 0
        var transactionId: String? = null
        var gateURL: String? = null
        var is3ds: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is an error here, not a fallback to the default.
                    paymentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId", "paymentId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    gateURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gateURL", "gateURL", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    is3ds = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is3ds", "is3ds", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // All four fields present: call the primary constructor, else the one that fills in defaults
        return if (mask0 == -16) {
            PaymentResponse(
                    paymentId = paymentId as Int,
                    transactionId = transactionId as String,
                    gateURL = gateURL as String,
                    is3ds = is3ds as Boolean
            )
        } else {
            // Example: if only paymentId and gateURL arrive, mask0 is -6, and its set bits 2 and 8
            // make this constructor use the defaults for transactionId and is3ds.
            val constructor = this.constructorRef ?:
            (PaymentResponse::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java,
                    String::class.java, java.lang.Boolean.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER))
                    .apply { this@PaymentResponseJsonAdapter.constructorRef = this }
            val result = constructor.newInstance(paymentId, transactionId, gateURL, is3ds, mask0, null)
            result
        }
    }

    /**
     * Volatile makes a constructor cached on one thread visible to other threads; two threads may
     * both look it up and store equivalent results.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentResponse>? = null

    /**
     * The order of the keys here fixes the indices that fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentId", "transactionId", "gateURL", "is3ds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "paymentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transactionId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is3ds")

    override fun toString(): String {
        val result = StringBuilder(37)
        result.append("GeneratedJsonAdapter(").append("PaymentResponse").append(')')
        return result.toString()
    }

}
