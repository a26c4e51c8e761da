/*
 * Converts FineUinInfoResponse to and from JSON. fromJson reads the object key by key and hands
 * each known key to the Moshi adapter for that field's type. toJson writes both keys in a fixed
 * order. Both fields are nullable, so missing or null keys never fail a read.
 */
package ru.syredex.android.order.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

class FineUinInfoResponseJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : JsonAdapter<FineUinInfoResponse>() {
    /**
     * selectName returns the index of the matched name, so 0 means "fine" and 1 means "profile";
     * this order must match the when branches in fromJson.
     */
    private val options: com.squareup.moshi.JsonReader.Options = JsonReader.Options.of("fine", "profile")

    private val nullableFineAdapter: JsonAdapter<ru.syredex.android.common.entities.Fine?> =
            moshi.adapter(ru.syredex.android.common.entities.Fine::class.java, emptySet(), "fine")

    private val nullableProfileAdapter: JsonAdapter<ru.syredex.android.profile.entities.Profile?> =
            moshi.adapter(ru.syredex.android.profile.entities.Profile::class.java, emptySet(), "profile")

    /**
     * The capacity 41 is exactly the length of the resulting
     * "GeneratedJsonAdapter(FineUinInfoResponse)".
     */
    override fun toString(): kotlin.String = buildString(41) {
            append("GeneratedJsonAdapter(").append("FineUinInfoResponse").append(')')
        }

    override
    fun fromJson(reader: com.squareup.moshi.JsonReader): FineUinInfoResponse {
        var fine: ru.syredex.android.common.entities.Fine? = null
        var profile: ru.syredex.android.profile.entities.Profile? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fine = nullableFineAdapter.fromJson(reader)
                1 -> profile = nullableProfileAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value alike. A repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FineUinInfoResponse(
                fine = fine,
                profile = profile
                )
    }

    override
    fun toJson(writer: com.squareup.moshi.JsonWriter, value_: FineUinInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fine")
        nullableFineAdapter.toJson(writer, value_.fine)
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, value_.profile)
        writer.endObject()
    }
}
