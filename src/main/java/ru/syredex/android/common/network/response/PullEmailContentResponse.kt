/*
 * Response wrapping a single Content value found under the JSON key content.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PullEmailContentResponse(
    @Json(name = "content")
    val content: Content
)
