/*
 * Holds the list read from the JSON key "items" of a response body.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallToActionResponse(
    @Json(name = "items")
    val items: List<CallToAction>
)
