/*
 * Carries the settings map read from "result", which is empty when that key is absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsResponse(
    @Json(name = "result")
    val settings: Map<String, Any?> = emptyMap(),
)
