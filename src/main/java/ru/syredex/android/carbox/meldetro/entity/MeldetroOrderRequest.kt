/*
 * Holds the coordinates that are sent as the JSON keys lat and lon; either one may be null.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeldetroOrderRequest(
    @Json(name = "lat")
    val latitude: String?,
    @Json(name = "lon")
    val longitude: String?
)
