/*
 * Carries the single string received under the JSON key hash.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserHashResponse(
    @Json(name = "hash") val hash: String,
)
