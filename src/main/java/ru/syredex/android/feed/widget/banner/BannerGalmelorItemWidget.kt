/*
 * Holds one banner item as the feed's JSON gives it and turns it into the BannerGalmelorItemVO
 * that is shown. A Moshi adapter fills the twenty nullable strings by key, and get(), required by
 * Provider, then copies them into the view object. Colour fields are converted only when get()
 * runs, not when the JSON is read, so the widget itself keeps the raw strings for writing back
 * out.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils
import widget.banner.BannerGalmelorItemVO

/**
 * The insurance offer banner with badges and two buttons ("galmelorBannerItemBadge"). Every field
 * may be absent or null; colours come as strings and go through parseColorOrNull.
 */
@JsonClass(generateAdapter = true)
data class BannerGalmelorItemWidget(
    @Json(name = "imageTopLeft") val imageTopLeft: String?,
    @Json(name = "badgeFirstText") val badgeFirstText: String?,
    @Json(name = "badgeSecondText") val badgeSecondText: String?,
    @Json(name = "badgesTextColor") val badgesTextColor: String?,
    @Json(name = "badgesBackgroundColor") val badgesBackgroundColor: String?,
    @Json(name = "titleText") val titleText: String?,
    @Json(name = "titleTextColor") val titleTextColor: String?,
    @Json(name = "subtitleText") val subtitleText: String?,
    @Json(name = "subtitleTextColor") val subtitleTextColor: String?,
    @Json(name = "backgroundFirstColor") val backgroundFirstColor: String?,
    @Json(name = "backgroundSecondColor") val backgroundSecondColor: String?,
    @Json(name = "buttonsTextColor") val buttonsTextColor: String?,
    @Json(name = "buttonsBackgroundColor") val buttonsBackgroundColor: String?,
    @Json(name = "buttonFirstText") val buttonFirstText: String?,
    @Json(name = "buttonSecondText") val buttonSecondText: String?,
    @Json(name = "buttonFirstAction") val buttonFirstAction: String?,
    @Json(name = "buttonSecondAction") val buttonSecondAction: String?,
    @Json(name = "backgroundImage") val backgroundImage: String?,
    @Json(name = "bannerAction") val bannerAction: String?,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<BannerGalmelorItemVO> {

    /**
     * Of the twenty values, the eight colour strings are converted on each call, and the twelve
     * texts, image references, actions and the event are passed on as they are. For example, a
     * null titleTextColor reaches parseColorOrNull as null, while titleText is copied whatever
     * that call returns. A new BannerGalmelorItemVO is built on every call.
     */
    override fun get() = BannerGalmelorItemVO(
        imageTopLeft = imageTopLeft,
        badgeFirstText = badgeFirstText,
        badgeSecondText = badgeSecondText,
        badgesTextColor = BitmapUtils.parseColorOrNull(badgesTextColor),
        badgesBackgroundColor = BitmapUtils.parseColorOrNull(badgesBackgroundColor),
        titleText = titleText,
        titleTextColor = BitmapUtils.parseColorOrNull(titleTextColor),
        subtitleText = subtitleText,
        subtitleTextColor = BitmapUtils.parseColorOrNull(subtitleTextColor),
        backgroundFirstColor = BitmapUtils.parseColorOrNull(backgroundFirstColor),
        backgroundSecondColor = BitmapUtils.parseColorOrNull(backgroundSecondColor),
        buttonsTextColor = BitmapUtils.parseColorOrNull(buttonsTextColor),
        buttonsBackgroundColor = BitmapUtils.parseColorOrNull(buttonsBackgroundColor),
        buttonFirstText = buttonFirstText,
        buttonSecondText = buttonSecondText,
        buttonFirstAction = buttonFirstAction,
        buttonSecondAction = buttonSecondAction,
        backgroundImage = backgroundImage,
        bannerAction = bannerAction,
        event = event
    )
}
