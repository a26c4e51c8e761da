/*
 * Reports the user's setup state from the server; with the generated adapter, a key missing from
 * the JSON falls back to false for each flag and to null for the profile URL.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeldetroUserStatusResponse(
    @Json(name = "userInitialized")
    val isUserInitialized: Boolean = false,

    @Json(name = "phoneVerified")
    val isPhoneVerified: Boolean = false,

    @Json(name = "orderAllowed")
    val isOrderAllowed: Boolean = false,

    @Json(name = "userProfileUrl")
    val userProfileUrl: String? = null
)
