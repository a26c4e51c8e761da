/*
 * Converts AmountForOrdinancesResponse to and from JSON, reusing one long adapter for both totals
 * and a Moshi-built list adapter for amountsInfo. Every property is required. Reading collects
 * values into nullable locals and skips unknown keys. After the object closes, it throws for any
 * key it never saw, then calls the constructor directly, because there are no defaults to handle.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AmountForOrdinancesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmountForOrdinancesResponse>() {

    /**
     * The index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amountsInfo", "totalAmount", "totalFeeAmount")

    private val amountsInfoAdapter: JsonAdapter<List<AmountInfo>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AmountInfo::class.java),
            emptySet(),
            "amountsInfo"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "totalAmount")

    override fun toJson(
        writer: JsonWriter,
        response: AmountForOrdinancesResponse?
    ) {
        // A null response throws; nullSafe() is needed to write one.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amountsInfo")
        amountsInfoAdapter.toJson(writer, response.amountsInfo)
        writer.name("totalAmount")
        longAdapter.toJson(writer, response.totalAmount)
        writer.name("totalFeeAmount")
        longAdapter.toJson(writer, response.totalFeeAmount)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AmountForOrdinancesResponse {
        reader.beginObject()
        var amountsInfo: List<AmountInfo>? = null
        // Boxed locals let an absent key be told apart from a real value of 0.
        var totalAmount: Long? = null
        var totalFeeAmount: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amountsInfo = amountsInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amountsInfo", "amountsInfo", reader)
                }
                1 -> {
                    // A null result here throws unexpectedNull instead of being treated as zero.
                    totalAmount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalAmount", "totalAmount", reader)
                }
                2 -> {
                    totalFeeAmount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalFeeAmount", "totalFeeAmount", reader)
                }
                else -> {
                    // Extra keys and their values are discarded without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"amountsInfo":[],"totalAmount":5} passes the first two checks and throws
        // missingProperty for totalFeeAmount. The order of these checks decides which missing key
        // is reported first.
        return AmountForOrdinancesResponse(
            amountsInfo ?: throw Util.missingProperty("amountsInfo", "amountsInfo", reader),
            totalAmount ?: throw Util.missingProperty("totalAmount", "totalAmount", reader),
            totalFeeAmount ?: throw Util.missingProperty("totalFeeAmount", "totalFeeAmount", reader)
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AmountForOrdinancesResponse)"
    }
}
