/*
 * Holds the parsed cars and common lists; neither key may be missing or null.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notifications(
    @Json(name = "cars") val cars: List<Car>,
    @Json(name = "common") val common: List<Common>
)
