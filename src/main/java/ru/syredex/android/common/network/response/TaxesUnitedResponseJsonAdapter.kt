/*
 * Converts between TaxesUnitedResponse and a JSON object whose only recognised key is unitedTaxes,
 * using Moshi. fromJson walks the object once and passes the list value to a list adapter obtained
 * from the Moshi instance given to the constructor. It builds the response only after endObject.
 * toJson hands off to writeResponse, which writes the same single key back.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.TaxUnited

class TaxesUnitedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxesUnitedResponse>() {
    /**
     * selectName matches incoming names against this table, so index 0 means unitedTaxes and -1
     * means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unitedTaxes")

    private val taxesAdapter: JsonAdapter<List<TaxUnited>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, TaxUnited::class.java),
        emptySet(),
        "taxes"
    )

    override fun fromJson(reader: JsonReader): TaxesUnitedResponse {
        var taxes: List<TaxUnited>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If unitedTaxes appears twice, the second list replaces the first; an explicit
                // null throws a JsonDataException naming taxes and unitedTaxes.
                0 -> taxes = taxesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("taxes", "unitedTaxes", reader)
                else -> {
                    // After a -1 result the name has not been consumed, so it must be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without unitedTaxes, such as {}, fails here with a missing-property error.
        return TaxesUnitedResponse(
            taxes = taxes ?: throw Util.missingProperty("taxes", "unitedTaxes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxesUnitedResponse?) {
        writeResponse(writer, value)
    }

    fun writeResponse(writer: JsonWriter, response: TaxesUnitedResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unitedTaxes")
        taxesAdapter.toJson(writer, response.taxes)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the exact result length: 21 for the prefix, 19 for the type name and 1 for the
        // closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("TaxesUnitedResponse").append(')')
        }
    }
}
