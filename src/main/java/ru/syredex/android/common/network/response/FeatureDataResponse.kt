/*
 * Wraps an optional FeatureData under the key featureData; url and salePlacementGroupId read
 * through it and are null whenever featureData is null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureDataResponse(
    @Json(name = "featureData")
    val featureData: FeatureData?,
) {
    val url: String?
        get() = featureData?.url
    val salePlacementGroupId: Int?
        get() = featureData?.salePlacementGroupId
}
