package ru.syredex.android.galmelor.notifications.settings.entity

import e9.Json
import e9.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsSettingsResponse(
    @Json(name = "categories") val categories: List<Category>,
    @Json(name = "notifications") val notifications: Notifications
)
