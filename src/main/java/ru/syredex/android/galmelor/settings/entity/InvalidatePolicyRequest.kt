/*
 * Moshi-serializable holder of one policy number, written under the JSON key policyNumber.
 */
package ru.syredex.android.galmelor.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvalidatePolicyRequest(
    @Json(name = "policyNumber")
    val policyNumber: String,
)
