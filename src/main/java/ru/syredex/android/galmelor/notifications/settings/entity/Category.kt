package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A notification settings category: its key and the label shown for it. Both are required in JSON.
 */
@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "key") val key: String,
    @Json(name = "label") val label: String
)
