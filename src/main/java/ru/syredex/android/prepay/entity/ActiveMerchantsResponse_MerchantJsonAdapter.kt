/*
 * Reads and writes a single Merchant as a JSON object with two string fields, both of them
 * required. One string adapter from Moshi serves both fields, and unknown keys are skipped while
 * reading.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveMerchantsResponse_MerchantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveMerchantsResponse.Merchant>() {

    /**
     * Positions here correspond to the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("gateway", "gatewayMerchantId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "gateway")

    override fun toJson(
        writer: JsonWriter,
        merchant: ActiveMerchantsResponse.Merchant?
    ) {
        // A null input throws; wrap the adapter with nullSafe() to allow it.
        if (merchant == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gateway")
        stringAdapter.toJson(writer, merchant.gateway)
        writer.name("gatewayMerchantId")
        stringAdapter.toJson(writer, merchant.gatewayMerchantId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ActiveMerchantsResponse.Merchant {
        reader.beginObject()
        var gateway: String? = null
        var gatewayMerchantId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with the value null fails here at once, and the error
                    // names the field.
                    gateway = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gateway", "gateway", reader)
                }
                1 -> {
                    gatewayMerchantId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "gatewayMerchantId",
                            "gatewayMerchantId",
                            reader
                        )
                }
                else -> {
                    // Unrecognized names and their values, including nested objects, are consumed
                    // and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is only detected after the whole object has been read. For example,
        // {"gateway":"x"} raises missingProperty for gatewayMerchantId at this point.
        return ActiveMerchantsResponse.Merchant(
            gateway ?: throw Util.missingProperty("gateway", "gateway", reader),
            gatewayMerchantId ?: throw Util.missingProperty(
                "gatewayMerchantId",
                "gatewayMerchantId",
                reader
            )
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActiveMerchantsResponse.Merchant)"
    }
}
