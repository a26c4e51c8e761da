/*
 * Holds the list under "organizations". The list itself is required but may be empty.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class OrganizationListResponse(
    @Json(name = "organizations")
    val organizations: List<Organization>,
)
