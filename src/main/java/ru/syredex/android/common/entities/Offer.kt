package ru.syredex.android.common.entities

import e9.Json
import e9.JsonClass

/**
 * data falls back to null when the JSON omits it; id has no default.
 */
@JsonClass(generateAdapter = true)
data class Offer(
    @Json(name = "id") val id: Int,
    @Json(name = "data") val data: Map<String, Any?>? = null
)
