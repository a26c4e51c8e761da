/*
 * Carries an optional image, title, subtitle and organization from a response, and any of them may
 * be null or missing.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class OrganizationByCarResponse(
    @Json(name = "image")
    val image: String?,

    @Json(name = "title")
    val title: String?,

    @Json(name = "subtitle")
    val subtitle: String?,

    @Json(name = "organization")
    val organization: Organization?,
)
