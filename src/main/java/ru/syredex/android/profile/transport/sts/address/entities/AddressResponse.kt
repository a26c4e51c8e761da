/*
 * Holds the address option strings read from the required "options" JSON field.
 */
package ru.syredex.android.profile.transport.sts.address.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressResponse(
    @Json(name = "options")
    val options: List<String>,
)
