/*
 * Converts PaymentTypeResponse to and from a JSON object with two list-valued keys. Both keys
 * share one list adapter for PaymentType elements. fromJson collects each list by its option
 * index, skips other keys, and requires both lists to be present and non-null. toJson writes both
 * keys in a fixed order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.payment.entities.PaymentType

class PaymentTypeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTypeResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("availablePaymentTypes", "activePaymentTypes")

    /**
     * One adapter serves both fields because both have the same List<PaymentType> type.
     */
    private val paymentTypeListAdapter: JsonAdapter<List<PaymentType>> =
        moshi.adapter<List<PaymentType>>(Types.newParameterizedType(List::class.java, PaymentType::class.java), emptySet(), "availablePaymentTypes")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PaymentTypeResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentTypeResponse {
        var availablePaymentTypes: List<PaymentType>? = null
        var activePaymentTypes: List<PaymentType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the order of names in options: 0 is "availablePaymentTypes" and 1
            // is "activePaymentTypes".
            when (reader.selectName(options)) {
                0 -> {
                    availablePaymentTypes = paymentTypeListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availablePaymentTypes", "availablePaymentTypes", reader)
                }

                1 -> {
                    activePaymentTypes = paymentTypeListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activePaymentTypes", "activePaymentTypes", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The named arguments are evaluated in order, so when both keys are missing the error
        // reports "availablePaymentTypes". An empty array such as [] passes, because only null or
        // absent values throw.
        return PaymentTypeResponse(
            availablePaymentTypes = availablePaymentTypes ?: throw Util.missingProperty("availablePaymentTypes", "availablePaymentTypes", reader),
            activePaymentTypes = activePaymentTypes ?: throw Util.missingProperty("activePaymentTypes", "activePaymentTypes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentTypeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // toJson always writes "availablePaymentTypes" before "activePaymentTypes", whatever order
        // the input had.
        writer.name("availablePaymentTypes")
        paymentTypeListAdapter.toJson(writer, value_.availablePaymentTypes)
        writer.name("activePaymentTypes")
        paymentTypeListAdapter.toJson(writer, value_.activePaymentTypes)
        writer.endObject()
    }
}
