/*
 * Maps a PaymentSystemResponse to and from a JSON object with the keys paymentSystem and
 * canBePaidIds. Neither property has a default, so fromJson needs no bit mask and no reflective
 * constructor: it collects both values in one pass and then calls the constructor directly. A key
 * holding JSON null fails with unexpectedNull, and a key missing entirely fails with
 * missingProperty, so both must be present and non-null. Unknown keys are skipped.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PaymentSystemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentSystemResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentSystem",
            "canBePaidIds")

    private val paymentSystemAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paymentSystem")

    /**
     * The boxed Long type is requested because the elements of a generic list must be objects.
     */
    private val canBePaidIdsAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "canBePaidIds")

    override fun fromJson(reader: JsonReader): PaymentSystemResponse {
        var paymentSystem: String? = null
        var canBePaidIds: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key is repeated, the last occurrence overwrites the earlier values.
                0 -> paymentSystem = paymentSystemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "paymentSystem",
                    "paymentSystem",
                    reader
                )
                1 -> canBePaidIds = canBePaidIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "canBePaidIds",
                    "canBePaidIds",
                    reader
                )
            }
        }
        reader.endObject()
        // Presence is checked only after the whole object has been consumed, because either key
        // may appear anywhere in it.
        return PaymentSystemResponse(
                paymentSystem = paymentSystem ?: throw Util.missingProperty("paymentSystem",
                    "paymentSystem", reader),
                canBePaidIds = canBePaidIds ?: throw Util.missingProperty("canBePaidIds",
                    "canBePaidIds", reader)
        )
    }

    /**
     * Throws for a null value instead of writing JSON null; callers that need nulls wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PaymentSystemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentSystem")
        paymentSystemAdapter.toJson(writer, value_.paymentSystem)
        writer.name("canBePaidIds")
        canBePaidIdsAdapter.toJson(writer, value_.canBePaidIds)
        writer.endObject()
    }

    /**
     * 43 = 21 + 21 + 1, the exact length of the resulting text.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaymentSystemResponse").append(')')
    }
}
