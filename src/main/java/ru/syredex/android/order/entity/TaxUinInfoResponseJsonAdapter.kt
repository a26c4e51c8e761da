/*
 * Converts TaxUinInfoResponse, declared in the uin.entity package, to and from JSON. fromJson
 * walks the object, sending "tax" to a nullable Tax adapter and "profile" to a Profile adapter,
 * and toJson writes both keys in that order. Tax may be missing or null, but profile is required.
 * A JSON null for profile fails at once, and an absent profile key fails once the object is
 * closed.
 */
package ru.syredex.android.order.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import ru.syredex.android.uin.entity.TaxUinInfoResponse

class TaxUinInfoResponseJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<TaxUinInfoResponse>() {
    /**
     * Index 0 is "tax" and index 1 is "profile", matching the when branches in fromJson.
     */
    private val options: com.squareup.moshi.JsonReader.Options = JsonReader.Options.of("tax", "profile")

    private val nullableTaxAdapter: JsonAdapter<ru.syredex.android.common.entities.Tax?> =
            moshi.adapter(ru.syredex.android.common.entities.Tax::class.java, emptySet(), "tax")

    private val profileAdapter: JsonAdapter<ru.syredex.android.profile.entities.Profile> =
            moshi.adapter(ru.syredex.android.profile.entities.Profile::class.java, emptySet(), "profile")

    /**
     * The capacity 40 is exactly the length of "GeneratedJsonAdapter(TaxUinInfoResponse)".
     */
    override fun toString(): kotlin.String = buildString(40) {
            append("GeneratedJsonAdapter(").append("TaxUinInfoResponse").append(')')
        }

    override
    fun fromJson(reader: com.squareup.moshi.JsonReader): TaxUinInfoResponse {
        var tax: ru.syredex.android.common.entities.Tax? = null
        var profile: ru.syredex.android.profile.entities.Profile? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tax = nullableTaxAdapter.fromJson(reader)
                // An explicit "profile": null throws here, naming the key, rather than waiting for
                // the final check after the object is closed.
                1 -> profile = profileAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("profile", "profile", reader)
                -1 -> {
                    // Unrecognised keys are consumed whole, so the loop can move on to the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If profile is still null here, the key never appeared, so construction fails with a
        // missing-property error.
        return TaxUinInfoResponse(
                tax = tax,
                profile = profile
                    ?: throw com.squareup.moshi.internal.Util.missingProperty("profile", "profile", reader)
                )
    }

    override
    fun toJson(writer: com.squareup.moshi.JsonWriter, value_: TaxUinInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tax")
        nullableTaxAdapter.toJson(writer, value_.tax)
        writer.name("profile")
        profileAdapter.toJson(writer, value_.profile)
        writer.endObject()
    }
}
