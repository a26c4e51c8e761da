/*
 * Groups a list of Data with a description and a label; all three keys are required.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Setting(
    @Json(name = "data") val data: List<Data>,
    @Json(name = "description") val description: String,
    @Json(name = "label") val label: String
)
