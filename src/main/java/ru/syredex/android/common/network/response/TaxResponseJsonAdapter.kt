/*
 * Converts TaxResponse to and from a JSON object with one required key, tax, whose value goes
 * through the Moshi adapter for Tax; unknown keys are skipped when reading.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Tax

class TaxResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tax")

    private val taxAdapter: JsonAdapter<Tax> = moshi.adapter(Tax::class.java, emptySet(), "tax")

    override fun fromJson(reader: JsonReader): TaxResponse {
        var tax: Tax? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null value fails here with unexpectedNull instead of being stored.
                0 -> tax = taxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tax", "tax",
                        reader)
            }
        }
        reader.endObject()
        // tax is still null here only if the key never appeared, which throws missingProperty; a
        // repeated key keeps its last value.
        return TaxResponse(tax ?: throw Util.missingProperty("tax", "tax", reader))
    }

    override fun toJson(writer: JsonWriter, value: TaxResponse?) {
        // Null is refused; wrapping this adapter with nullSafe() handles null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tax")
        taxAdapter.toJson(writer, value.tax)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TaxResponse)"
    }
}
