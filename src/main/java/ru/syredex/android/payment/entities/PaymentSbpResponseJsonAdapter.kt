/*
 * Reads and writes PaymentSbpResponse as a JSON object with four keys. fromJson keeps each field
 * it finds in a local and clears one bit of a mask for it. If all four were seen it calls the
 * primary constructor. Otherwise it calls the Kotlin default-argument constructor, which it finds
 * by reflection and caches, so missing fields take the data class defaults. toJson always writes
 * all four keys.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentSbpResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentSbpResponse>() {

    /**
     * Cached reflective handle to the default-argument constructor. It is volatile so a value
     * written by one thread is seen by others, but two first calls may each perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentSbpResponse>? = null
    /**
     * The order of names here fixes the indices that selectName returns below: 0 is paymentId
     * through 3 for paymentSystem.
     */
    private val options = JsonReader.Options.of("paymentId", "transactionId", "paymentLink",
            "paymentSystem")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "paymentId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): PaymentSbpResponse {
        reader.beginObject()
        var paymentId = 0
        var transactionId: String? = null
        var paymentLink: String? = null
        var paymentSystem: String? = null
        // All bits start set. Bit 1, 2, 4 or 8 is cleared when paymentId, transactionId,
        // paymentLink or paymentSystem is read, and any bit still set tells the default
        // constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    paymentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                            "paymentId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    transactionId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    paymentLink = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentLink", "paymentLink", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    paymentSystem = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("paymentSystem", "paymentSystem", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be used directly
        if (mask == 0xfffffff0.toInt()) {
            return PaymentSbpResponse(
                paymentId = paymentId,
                transactionId = transactionId as String,
                paymentLink = paymentLink as String,
                paymentSystem = paymentSystem as String
            )
        }
        // Example: if only paymentId and transactionId are present, mask is 0xfffffffc. Bits 4 and
        // 8 stay set, so paymentLink and paymentSystem become empty strings and the null locals
        // passed for them are ignored.
        val localConstructor: Constructor<PaymentSbpResponse> = this.constructorRef ?:
                PaymentSbpResponse::class.java.getDeclaredConstructor(Integer.TYPE,
                String::class.java, String::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the constructor-marker parameter.
        return localConstructor.newInstance(paymentId, transactionId, paymentLink, paymentSystem,
                mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PaymentSbpResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentId")
        intAdapter.toJson(writer, value.paymentId)
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("paymentLink")
        stringAdapter.toJson(writer, value.paymentLink)
        writer.name("paymentSystem")
        stringAdapter.toJson(writer, value.paymentSystem)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is the exact length: a 21-character prefix, the 18-character class name and
        // the closing parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("PaymentSbpResponse").append(')')
        }
    }
}
