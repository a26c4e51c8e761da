/*
 * Converts TaxUinInfoResponse to and from JSON with Moshi. It delegates tax and profile to
 * adapters taken from the Moshi instance, and it enforces that profile is present and not null.
 * Reading matches keys by index in one pass, and writing always emits tax and then profile.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Profile

class TaxUinInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxUinInfoResponse>() {
    /**
     * Index 0 maps to tax and 1 to profile in the when below, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tax", "profile")
    private val taxAdapter: JsonAdapter<Tax?> = moshi.adapter(Tax::class.java, emptySet(), "tax")
    private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java,
            emptySet(), "profile")

    override fun fromJson(reader: JsonReader): TaxUinInfoResponse {
        var tax: Tax? = null
        var profile: Profile? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tax = taxAdapter.fromJson(reader)
                // An explicit JSON null for profile fails at once here, while a profile key that
                // never appears is caught when the response is built.
                1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // profile is still null here only if its key never appeared, which raises a
        // missing-property error instead of building the response.
        return TaxUinInfoResponse(
                tax = tax,
                profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxUinInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tax")
        taxAdapter.toJson(writer, value.tax)
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the result's length: 21 characters of prefix, 18 of the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TaxUinInfoResponse").append(')')
    }
}
