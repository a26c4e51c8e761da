/*
 * Models a widget entry read from JSON, with a required title and action and optional color,
 * subtitle, icon and event strings, and turns it into a ZenbeLixItemAddVO on get(). The only
 * change made on the way is that the two color strings go through BitmapUtils.parseColorOrNull,
 * while every other field is copied as it is.
 */
package ru.syredex.android.feed.widget.info.horizontal

import app.contract.BaseWidget
import app.contract.Provider
import app.zenbelix.ZenbeLixItemAddVO
import app.inject.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenbeLixItemAddWidget(
    @Json(name = "title") val title: String,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "subtitleTextColor") val subtitleTextColor: String?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<ZenbeLixItemAddVO> {
    /**
     * Each call builds a new VO, so the color strings are parsed again every time get() is called.
     */
    override fun get() = ZenbeLixItemAddVO(
        title = title,
        textColor = BitmapUtils.parseColorOrNull(textColor),
        subtitle = subtitle,
        subtitleTextColor = BitmapUtils.parseColorOrNull(subtitleTextColor),
        icon = icon,
        action = action,
        event = event
    )
}
