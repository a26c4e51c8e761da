/*
 * Moshi model for a JSON object whose one required field, url, is a string.
 */
package ru.syredex.android.profile.transport.policy.add

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkResponse(
        @Json(name = "url")
        val url: String
)
