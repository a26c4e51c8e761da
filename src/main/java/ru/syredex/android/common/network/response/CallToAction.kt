/*
 * Holds a call-to-action parsed from five required JSON string keys and maps it to
 * CallToActionItemVO.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import listitems.CallToActionItemVO

@JsonClass(generateAdapter = true)
data class CallToAction(
    @Json(name = "type")
    val type: String,
    @Json(name = "iconUrl")
    val iconUrl: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "subtitle")
    val subtitle: String,
    @Json(name = "action")
    val action: String
) {
    /**
     * The argument order differs from the field order: title and subtitle come before iconUrl.
     */
    fun toModel() = CallToActionItemVO(type, title, subtitle, iconUrl, action)
}
