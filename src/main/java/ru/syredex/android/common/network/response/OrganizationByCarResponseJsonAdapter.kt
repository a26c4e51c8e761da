/*
 * Reads and writes OrganizationByCarResponse as a JSON object with four optional keys. fromJson
 * matches each name against options by index, so the branch numbers follow the order of names
 * given there. The three text fields share one String adapter, and the nested object goes to
 * Moshi's Organization adapter. No key is required: a missing key and an explicit null both end as
 * a null property.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.common.entities.Organization

internal class OrganizationByCarResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrganizationByCarResponse>() {
    /**
     * The indices 0 to 3 used in fromJson follow this order, so reordering the names means
     * renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "title", "subtitle", "organization")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")

    private val organizationAdapter: JsonAdapter<Organization?> =
            moshi.adapter(Organization::class.java, emptySet(), "organization")

    override fun fromJson(reader: JsonReader): OrganizationByCarResponse {
        var image: String? = null
        var title: String? = null
        var subtitle: String? = null
        var organization: Organization? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> image = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> subtitle = stringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                3 -> organization = organizationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrganizationByCarResponse(
                image = image,
                title = title,
                subtitle = subtitle,
                organization = organization
        )
    }

    override fun toJson(writer: JsonWriter, value_: OrganizationByCarResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in this fixed order even when its property is null, because a null
        // is passed to the adapter rather than skipped here.
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("organization")
        organizationAdapter.toJson(writer, value_.organization)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("OrganizationByCarResponse").append(')')
    }
}
