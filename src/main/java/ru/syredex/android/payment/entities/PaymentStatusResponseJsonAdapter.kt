/*
 * Reads and writes PaymentStatusResponse as an object with a single paymentStatus key, and hands
 * the value to whichever adapter Moshi supplies for PaymentStatus. The field has no default, so no
 * mask or reflective constructor is used. A missing key throws only after the whole object has
 * been consumed.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PaymentStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentStatusResponse>() {

    private val options = JsonReader.Options.of("paymentStatus")
    /**
     * Taken from the Moshi instance, so the adapter it has for PaymentStatus decides how the value
     * is read and written.
     */
    private val paymentStatusAdapter: JsonAdapter<PaymentStatusResponse.PaymentStatus> = moshi.adapter(
            PaymentStatusResponse.PaymentStatus::class.java, emptySet(), "paymentStatus")

    override fun fromJson(reader: JsonReader): PaymentStatusResponse {
        reader.beginObject()
        var paymentStatus: PaymentStatusResponse.PaymentStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result from the status adapter throws, and a repeated key keeps the last
                // value.
                0 ->
                    paymentStatus = paymentStatusAdapter.fromJson(reader) ?: throw Util
                        .unexpectedNull("paymentStatus", "paymentStatus", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // paymentStatus is still null here only when the key never appeared.
        return PaymentStatusResponse(paymentStatus = paymentStatus ?: throw Util
                .missingProperty("paymentStatus", "paymentStatus", reader))
    }

    override fun toJson(writer: JsonWriter, value: PaymentStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentStatus")
        paymentStatusAdapter.toJson(writer, value.paymentStatus)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length: a 21-character prefix, the 21-character name and the
        // parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("PaymentStatusResponse").append(')')
        }
    }
}
