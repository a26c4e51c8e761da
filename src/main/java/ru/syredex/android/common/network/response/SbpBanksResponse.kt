/*
 * Wraps the non-null list of banks sent under the "banks" key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SbpBanksResponse(
    @Json(name = "banks")
    val banks: List<Bank>,
)
