/*
 * Reads and writes OrganizationListResponse as a JSON object that holds one required array under
 * "organizations". The array is handed to a Moshi adapter for List<Organization>, which parses
 * each element with Organization's adapter, and other keys are skipped.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Organization

internal class OrganizationListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("organizations")

    /**
     * In Kotlin, MutableList::class.java is java.util.List, so this asks Moshi for a List of
     * Organization, and an empty array yields an empty list.
     */
    private val organizationsAdapter: JsonAdapter<List<Organization>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Organization::class.java), emptySet(),
                    "organizations")

    override fun fromJson(reader: JsonReader): OrganizationListResponse {
        var organizations: List<Organization>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null array fails with both the property name and the JSON name, and
                // a repeated key keeps the last array.
                0 -> organizations =
                        organizationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("organizations",
                                "organizations", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the list is still null and parsing fails rather than
        // defaulting to an empty list.
        return OrganizationListResponse(
                organizations = organizations ?: throw Util.missingProperty("organizations", "organizations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("organizations")
        organizationsAdapter.toJson(writer, value_.organizations)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("OrganizationListResponse").append(')')
    }
}
