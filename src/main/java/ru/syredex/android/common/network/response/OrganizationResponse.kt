/*
 * Holds the required organization, which the JSON carries under "profileOrganization" rather than
 * under the property's name.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class OrganizationResponse(
    @Json(name = "profileOrganization")
    val organization: Organization,
)
