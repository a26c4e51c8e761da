/*
 * Holds one add-item entry read from JSON, with title and action required and the rest optional,
 * and maps it to an InfoItemAddVO through get.
 */
package ru.syredex.android.feed.widget.info

import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import info.model.InfoItemAddVO

@JsonClass(generateAdapter = true)
data class InfoItemAddWidget(
    @Json(name = "title") val title: String,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "subtitleTextColor") val subtitleTextColor: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?,
) : BaseWidget, Provider<InfoItemAddVO> {

    override fun get() = InfoItemAddVO(
        title = title,
        textColor = BitmapUtils.parseColorOrNull(textColor),
        subtitle = subtitle,
        subtitleTextColor = BitmapUtils.parseColorOrNull(subtitleTextColor),
        icon = icon,
        action = action,
        event = event,
    )
}
