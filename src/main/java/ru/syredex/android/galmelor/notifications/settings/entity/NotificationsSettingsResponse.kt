/*
 * Pairs a list of Category with one Notifications object; neither key may be missing or null when
 * parsed.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsSettingsResponse(
    @Json(name = "categories") val categories: List<Category>,
    @Json(name = "notifications") val notifications: Notifications
)
