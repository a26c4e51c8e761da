/*
 * Reads and writes PaymentOrderFileStatusResponse as a JSON object with one required key,
 * "ppStatus". Keys are matched through a prebuilt options list, unknown keys are skipped, and the
 * integer value itself is parsed by Moshi's Int adapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentOrderFileStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentOrderFileStatusResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("ppStatus")

    /**
     * A JSON null comes back from this adapter as null, which the loop below turns into an
     * unexpectedNull error. A primitive Int cannot hold it.
     */
    private val ppStatusAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "ppStatus")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PaymentOrderFileStatusResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentOrderFileStatusResponse {
        var ppStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"ppStatus":3,"x":1} yields ppStatus 3. The "x" pair goes
                    // through the -1 branch.
                    ppStatus = ppStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ppStatus", "ppStatus", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "ppStatus" reaches this point with null and throws missingProperty.
        // There is no default.
        return PaymentOrderFileStatusResponse(ppStatus ?: throw Util.missingProperty("ppStatus", "ppStatus", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PaymentOrderFileStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ppStatus")
        ppStatusAdapter.toJson(writer, value_.ppStatus)
        writer.endObject()
    }
}
