/*
 * Carries a user's last name, first name, phone and email; each is nullable and null when absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SydavanGetUserContactsResponse(
    @Json(name = "lastname")
    val lastname: String? = null,

    @Json(name = "firstname")
    val firstname: String? = null,

    @Json(name = "phone")
    val phone: String? = null,

    @Json(name = "email")
    val email: String? = null
)
