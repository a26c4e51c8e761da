package ru.syredex.android.galmelor.notifications.settings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One changed notification setting (PATCH insurance/v2/mapi/notifications). carId is null for
 * settings that are not tied to a car.
 */
@JsonClass(generateAdapter = true)
data class NotificationsSettingsRequest(
    @Json(name = "carId")
    val carId: Int?,
    @Json(name = "type")
    val type: String,
    @Json(name = "key")
    val key: String,
    @Json(name = "value")
    val value: Boolean
)
