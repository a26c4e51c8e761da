/*
 * Holds a sale placement returned over the network. Every field is nullable, so any of the four
 * keys may be absent or null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget

@JsonClass(generateAdapter = true)
data class SalePlacementDataResponse(
    @Json(name = "url")
    val url: String?,
    @Json(name = "displayType")
    val displayType: String?,
    @Json(name = "bannerData")
    val bannerData: List<BaseWidget>?,
    @Json(name = "name")
    val name: String?,
)
