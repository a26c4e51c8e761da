/*
 * Reads and writes TaxPayInfo as a JSON object. The state field goes through whatever adapter the
 * Moshi instance provides for PayStatus. The four optional fields share one string adapter and one
 * Long adapter. Only "state" is required; the other fields stay null when they are absent or null.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxPayInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxPayInfo>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("state", "stateText", "date", "amount", "fileUrl")

    /**
     * This adapter is looked up through Moshi. If PayStatus.Adapter is registered, non-string
     * states become IN_PROGRESS before they reach the null check below.
     */
    private val payStatusAdapter: JsonAdapter<TaxPayInfo.PayStatus> =
            moshi.adapter(TaxPayInfo.PayStatus::class.java, emptySet(), "payStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "text")

    /**
     * Uses the boxed Long class so that a JSON null amount can be read as null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType, emptySet(), "amount")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TaxPayInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): TaxPayInfo {
        reader.beginObject()
        var payStatus: TaxPayInfo.PayStatus? = null
        var text: String? = null
        var date: String? = null
        var amount: Long? = null
        var fileUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the other fields, a JSON null for state throws here, and the error names
                // both the property and the JSON key.
                0 -> payStatus = payStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payStatus",
                    "state", reader)
                1 -> text = stringAdapter.fromJson(reader)
                2 -> date = stringAdapter.fromJson(reader)
                3 -> amount = longAdapter.fromJson(reader)
                4 -> fileUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TaxPayInfo(
                payStatus = payStatus ?: throw Util.missingProperty("payStatus", "state", reader),
                text = text,
                date = date,
                amount = amount,
                fileUrl = fileUrl
                )
    }

    override fun toJson(writer: JsonWriter, value_: TaxPayInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still passed to their adapters. Whether their keys appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("state")
        payStatusAdapter.toJson(writer, value_.payStatus)
        writer.name("stateText")
        stringAdapter.toJson(writer, value_.text)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("fileUrl")
        stringAdapter.toJson(writer, value_.fileUrl)
        writer.endObject()
    }
}
