/*
 * Maps OrganizationResponse to and from a JSON object whose single known key,
 * "profileOrganization", holds the value of the organization property. The nested object goes
 * through Moshi's Organization adapter. Unrecognised keys are skipped, and the key is required on
 * read.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Organization

internal class OrganizationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profileOrganization")

    /**
     * The third argument labels the property in error paths, which is why it says "organization"
     * and not the JSON key.
     */
    private val organizationAdapter: JsonAdapter<Organization> =
            moshi.adapter(Organization::class.java, emptySet(), "organization")

    override fun fromJson(reader: JsonReader): OrganizationResponse {
        var organization: Organization? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Error messages name the Kotlin property first and the JSON key second, so a null
                // value here reports both names.
                0 -> organization =
                        organizationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organization",
                                "profileOrganization", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrganizationResponse(
                organization = organization ?: throw Util.missingProperty("organization", "profileOrganization", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Writing uses the JSON key, so output read back by fromJson matches options.
        writer.name("profileOrganization")
        organizationAdapter.toJson(writer, value_.organization)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OrganizationResponse").append(')')
    }
}
