/*
 * Holds the required list of Feature read from the JSON key features.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Feature

@JsonClass(generateAdapter = true)
data class FeaturesResponse(
    @Json(name = "features")
    val features: List<Feature>
)
