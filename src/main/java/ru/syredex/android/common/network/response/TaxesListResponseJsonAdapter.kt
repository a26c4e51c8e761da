/*
 * Converts TaxesListResponse to and from a JSON object with one required key, taxes, whose array
 * goes through a Moshi adapter for List of Tax; other keys are skipped on read.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Tax

class TaxesListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TaxesListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("taxes")

    /**
     * The parameterized type keeps the element type Tax, so each array item is read by the Tax
     * adapter.
     */
    private val listOfTaxAdapter: JsonAdapter<List<Tax>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Tax::class.java), emptySet(),
            "taxes")

    override fun fromJson(reader: JsonReader): TaxesListResponse {
        var taxes: List<Tax>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for taxes throws unexpectedNull; an empty array is accepted and
                // yields an empty list.
                0 -> taxes = listOfTaxAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("taxes", "taxes", reader)
            }
        }
        reader.endObject()
        // Reaching here with taxes null means the key was absent, which throws missingProperty.
        return TaxesListResponse(taxes ?: throw Util.missingProperty("taxes", "taxes", reader))
    }

    override fun toJson(writer: JsonWriter, value: TaxesListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxes")
        listOfTaxAdapter.toJson(writer, value.taxes)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TaxesListResponse)"
    }
}
