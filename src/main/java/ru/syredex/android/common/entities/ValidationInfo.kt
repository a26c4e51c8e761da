/*
 * Holds an optional list of vehicle plates, mapped from the JSON key vehiclePlate.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationInfo(
    @Json(name = "vehiclePlate") val vehiclePlate: List<String>?
)
