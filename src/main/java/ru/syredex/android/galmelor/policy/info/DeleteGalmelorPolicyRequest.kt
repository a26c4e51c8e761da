/*
 * Request body that names a policy by its series and number, using the JSON keys series and
 * number.
 */
package ru.syredex.android.galmelor.policy.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteGalmelorPolicyRequest(
    @Json(name = "series")
    val series: String,
    @Json(name = "number")
    val number: String
)
