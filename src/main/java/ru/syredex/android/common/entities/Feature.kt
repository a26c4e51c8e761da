/*
 * Holds one integer id; its named companion object declares no members.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feature(
    @Json(name = "id") val id: Int
) {
    companion object FeatureCompanion
}
