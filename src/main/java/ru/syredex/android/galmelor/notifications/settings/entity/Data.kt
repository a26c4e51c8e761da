/*
 * Holds one notification setting: its category, key and boolean value, matched to JSON by name.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "category")
    val category: String,

    @Json(name = "key")
    val key: String,

    @Json(name = "value")
    val value: Boolean
)
