package ru.syredex.android.prepay.entity

import e9.JsonAdapter
import e9.JsonReader
import e9.JsonWriter
import e9.Moshi
import e9.Types
import g9.Util

internal class PaymentSystemResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentSystemResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentSystem",
            "canBePaidIds")

    private val paymentSystemAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paymentSystem")

    private val canBePaidIdsAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "canBePaidIds")

    /**
     * With no defaulted fields there is no mask and no cached constructor; the primary constructor
     * is called directly.
     */
    override fun fromJson(reader: JsonReader): PaymentSystemResponse {
        var paymentSystem: String? = null
        var canBePaidIds: List<Long>? = null
        reader.b()
        while (reader.h()) {
            when (reader.S(options)) {
                -1 -> {
                    reader.h0()
                    reader.m0()
                }
                // A JSON null for either key fails right away, before the missing-key checks after
                // the loop.
                0 -> paymentSystem = paymentSystemAdapter.fromJson(reader) ?: throw Util.w(
                    "paymentSystem",
                    "paymentSystem",
                    reader
                )
                1 -> canBePaidIds = canBePaidIdsAdapter.fromJson(reader) ?: throw Util.w(
                    "canBePaidIds",
                    "canBePaidIds",
                    reader
                )
            }
        }
        reader.d()
        // A key that never appeared leaves its variable null, which fails here instead.
        return PaymentSystemResponse(
                paymentSystem = paymentSystem ?: throw Util.o("paymentSystem",
                    "paymentSystem", reader),
                canBePaidIds = canBePaidIds ?: throw Util.o("canBePaidIds",
                    "canBePaidIds", reader)
        )
    }

    /**
     * Writes both keys in a fixed order; a null value throws rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentSystemResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.n("paymentSystem")
        paymentSystemAdapter.toJson(writer, value_.paymentSystem)
        writer.n("canBePaidIds")
        canBePaidIdsAdapter.toJson(writer, value_.canBePaidIds)
        writer.j()
    }

    /**
     * 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for the type name, 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PaymentSystemResponse").append(')')
    }
}
