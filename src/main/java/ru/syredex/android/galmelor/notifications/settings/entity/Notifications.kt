package ru.syredex.android.galmelor.notifications.settings.entity

import e9.Json
import e9.JsonClass

@JsonClass(generateAdapter = true)
data class Notifications(
    @Json(name = "cars") val cars: List<Car>,
    @Json(name = "common") val common: List<Common>
)
