/*
 * Reads and writes a TaxPaymentFlow as a JSON object with one "name" key, and hands the value to
 * whichever Name adapter the Moshi instance supplies. Reading walks every key, keeps the last
 * "name" it sees and skips every other key together with its value.
 */
package ru.syredex.android.taxes.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.taxes.entities.TaxPaymentFlow.Name

class TaxPaymentFlowJsonAdapter(moshi: Moshi) : JsonAdapter<TaxPaymentFlow>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val nameAdapter: JsonAdapter<Name> = moshi.adapter(Name::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TaxPaymentFlow {
        var name: Name? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "name" and -1 for any other key, so { "x": 1, "name":
            // "partial" } skips x and then reads the name.
            when (reader.selectName(options)) {
                // An explicit JSON null for the name throws instead of defaulting to MAIN.
                0 -> name = nameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "name" falls back to the constructor default.
        return TaxPaymentFlow(name ?: Name.MAIN)
    }

    override fun toJson(writer: JsonWriter, value: TaxPaymentFlow?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TaxPaymentFlow)"
    }
}
