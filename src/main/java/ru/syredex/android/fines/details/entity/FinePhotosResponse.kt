/*
 * Moshi JSON model for a "photos" string list, null when the key is absent.
 */
package ru.syredex.android.fines.details.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FinePhotosResponse(
    @Json(name = "photos") val photos: List<String>?,
)
