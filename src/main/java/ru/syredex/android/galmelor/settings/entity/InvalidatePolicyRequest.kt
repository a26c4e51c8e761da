package ru.syredex.android.galmelor.settings.entity

import e9.Json
import e9.JsonClass

/**
 * The JSON key must stay policyNumber to match InvalidatePolicyRequestJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class InvalidatePolicyRequest(
    @Json(name = "policyNumber")
    val policyNumber: String,
)
