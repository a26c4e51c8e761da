/*
 * Reads and writes PaymentRecurringInfoResponse as a JSON object with an optional "cards" array,
 * using a Moshi adapter for List<BankCard>. A JSON null for "cards" is accepted and stored as
 * null. A bit mask tracks whether the key appeared. If it did, the normal constructor is used;
 * otherwise a cached reflective constructor applies the class's default of null. Unknown keys are
 * skipped.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentRecurringInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentRecurringInfoResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cards")
    /**
     * Declared with a nullable list type so that an explicit JSON null passes through without an
     * error.
     */
    private val cardsAdapter: JsonAdapter<List<PaymentRecurringInfoResponse.BankCard>?> =
        moshi.adapter(Types.newParameterizedType(
        List::class.java,
        PaymentRecurringInfoResponse.BankCard::class.java
    ), emptySet(), "cards")

    @Volatile
    private var constructorRef: Constructor<PaymentRecurringInfoResponse>? = null

    override fun fromJson(reader: JsonReader): PaymentRecurringInfoResponse {
        var cards: List<PaymentRecurringInfoResponse.BankCard>? = null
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
                    // Even a null value clears the mask bit, because the key was present and null
                    // was chosen explicitly.
                    cards = cardsAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so cards was supplied; for example, {"cards":[]} gives -2
        // and an empty list.
        return if (mask0 == -2) {
            PaymentRecurringInfoResponse(
                cards = cards
            )
        } else {
            val localConstructor: Constructor<PaymentRecurringInfoResponse> = this.constructorRef ?:
                PaymentRecurringInfoResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For {} the mask stays -1, so the default-argument constructor receives null plus
            // mask -1 and uses the declared default for cards.
            localConstructor.newInstance(
                    cards,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentRecurringInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cards")
        cardsAdapter.toJson(writer, value_.cards)
        writer.endObject()
    }

    /**
     * 50 = 21 + 28 + 1, the exact length of the resulting string.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("PaymentRecurringInfoResponse").append(')')
    }
}
