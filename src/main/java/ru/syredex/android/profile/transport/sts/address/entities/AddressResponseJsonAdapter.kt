/*
 * Converts AddressResponse to and from JSON with Moshi. fromJson walks the object's fields,
 * matches each name against a prebuilt options table and delegates the value to a List<String>
 * adapter. It fails when "options" is null or absent. toJson writes that single field back.
 */
package ru.syredex.android.profile.transport.sts.address.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddressResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressResponse>() {
    /**
     * The index of "options" in this table is 0, which is the branch fromJson checks for.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("options")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "options",
        )

    override fun fromJson(reader: JsonReader): AddressResponse {
        var options: List<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns -1 for unknown names; those are skipped together with their
            // values, so extra fields are tolerated.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // If the key is repeated, the last value overwrites the earlier ones. An
                    // explicit JSON null throws unexpectedNull.
                    options =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "options_",
                                "options",
                                reader,
                            )
                }
            }
        }
        reader.endObject()

        return AddressResponse(
            options = options ?: throw Util.missingProperty("options_", "options", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AddressResponse?) {
        // Null input is rejected here; nullable values need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("options")
        listOfStringAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"AddressResponse"})"
}
