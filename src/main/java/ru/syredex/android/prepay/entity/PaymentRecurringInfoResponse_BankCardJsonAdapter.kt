/*
 * Converts one saved card between a BankCard and a JSON object with the keys transaction_id, card,
 * payment_system and bank_name. All four values are strings, so one String adapter serves every
 * field in both directions. fromJson uses bits 0, 1 and 3 of a mask to record which defaulted
 * fields appeared; payment_system has no default and is checked separately. When all three
 * defaulted fields are present, the plain constructor runs. Otherwise a cached reflective
 * constructor fills the gaps with the class's empty-string defaults.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentRecurringInfoResponse_BankCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentRecurringInfoResponse.BankCard>() {
    /**
     * Option indices 0 to 3 follow this key order and match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "card", "payment_system",
            "bank_name")

    /**
     * Shared by all four properties, not only transactionId.
     */
    private val transactionIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transactionId")

    @Volatile
    private var constructorRef: Constructor<PaymentRecurringInfoResponse.BankCard>? = null

    override fun fromJson(reader: JsonReader): PaymentRecurringInfoResponse.BankCard {
        var transactionId: String? = null
        var card: String? = null
        var paymentSystem: String? = null
        var bankName: String? = null
        // Each bit that is still set marks a field whose default value is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null for any of these string fields raises an error that names both the
                    // Kotlin property and the JSON key.
                    transactionId = transactionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "transactionId",
                        "transaction_id",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    card = transactionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "card",
                        "card",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                // No mask bit is cleared here because paymentSystem has no default; its presence
                // is checked with missingProperty after the loop instead.
                2 -> paymentSystem = transactionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentSystem",
                    "payment_system",
                    reader
                )
                3 -> {
                    bankName = transactionIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bankName",
                        "bank_name",
                        reader
                    )
                    // Bit 3 rather than bit 2, because the mask has one bit per constructor
                    // parameter and bit 2 belongs to paymentSystem.
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -12 is -1 with bits 0, 1 and 3 cleared (-1 - 1 - 2 - 8), which means every defaulted
        // field was read.
        return if (mask0 == -12) {
            PaymentRecurringInfoResponse.BankCard(
                    transactionId = transactionId as String,
                    card = card as String,
                paymentSystem = paymentSystem ?: throw Util.missingProperty("paymentSystem",
                    "payment_system", reader),
                bankName = bankName as String
            )
        } else {
            val localConstructor: Constructor<PaymentRecurringInfoResponse.BankCard> =
                    this.constructorRef ?:
                    PaymentRecurringInfoResponse.BankCard::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, JSON with only card and payment_system leaves the mask at -3.
            // transactionId and bankName then arrive as null with their bits still set, and the
            // constructor substitutes the empty-string defaults. paymentSystem must still be
            // present, or missingProperty throws.
            localConstructor.newInstance(
                    transactionId,
                    card,
                    paymentSystem ?: throw Util.missingProperty("paymentSystem",
                        "payment_system", reader),
                    bankName,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every property is written, in the same key order used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentRecurringInfoResponse.BankCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        transactionIdAdapter.toJson(writer, value_.transactionId)
        writer.name("card")
        transactionIdAdapter.toJson(writer, value_.card)
        writer.name("payment_system")
        transactionIdAdapter.toJson(writer, value_.paymentSystem)
        writer.name("bank_name")
        transactionIdAdapter.toJson(writer, value_.bankName)
        writer.endObject()
    }

    /**
     * 59 = 21 + 37 + 1, the exact length of the built string.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("PaymentRecurringInfoResponse.BankCard").append(')')
    }
}
