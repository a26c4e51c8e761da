/*
 * Request body for adding a policy; Moshi maps each property to the JSON key of the same name, and
 * expirationDate is already formatted text.
 */
package ru.syredex.android.galmelor.policy.add

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddGalmelorPolicyRequest(
    @Json(name = "vehiclePlate") val vehiclePlate: String,
    @Json(name = "series") val series: String,
    @Json(name = "number") val number: String,
    @Json(name = "expirationDate") val expirationDate: String
)
