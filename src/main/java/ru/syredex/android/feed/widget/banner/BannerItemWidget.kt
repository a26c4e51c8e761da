/*
 * Holds one banner entry as read from the feed JSON and turns it into the BannerItemVO that
 * display code uses. Moshi fills the constructor through BannerItemWidgetJsonAdapter, so each
 * @Json name must match the payload key exactly. get() passes the nine colour strings (two
 * backgrounds, text, close, erid text and the text and fill of both buttons) through
 * BitmapUtils.instance.parseColorOrNull. It copies text, image, flag, action and event values
 * unchanged.
 */
package ru.syredex.android.feed.widget.banner

import widget.banner.BannerItemVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils

/**
 * generateAdapter = true lets Moshi find BannerItemWidgetJsonAdapter for this class. title and
 * action are the only non-nullable properties, so a payload that lacks either, or sends null for
 * either, fails to parse and no banner is built.
 */
@JsonClass(generateAdapter = true)
data class BannerItemWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "closeColor") val closeColor: String?,
    @Json(name = "mainButtonText") val mainButtonText: String?,
    @Json(name = "mainButtonTextColor") val mainButtonTextColor: String?,
    @Json(name = "mainButtonColor") val mainButtonColor: String?,
    @Json(name = "secondaryButtonText") val secondaryButtonText: String?,
    @Json(name = "secondaryButtonTextColor") val secondaryButtonTextColor: String?,
    @Json(name = "secondaryButtonColor") val secondaryButtonColor: String?,
    @Json(name = "eridText") val eridText: String?,
    @Json(name = "eridTextColor") val eridTextColor: String?,
    @Json(name = "backgroundImage") val backgroundImage: String?,
    @Json(name = "isBackgroundMultiply") val isBackgroundMultiply: Boolean?,
    @Json(name = "mainButtonAction") val mainButtonAction: String?,
    @Json(name = "secondaryButtonAction") val secondaryButtonAction: String?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<BannerItemVO> {
    /**
     * Each colour is converted separately, and the VO receives whatever parseColorOrNull returns,
     * including for a null input. Nothing is cached: every call to get() parses all nine colours
     * again and builds a new BannerItemVO.
     */
    override fun get() = BannerItemVO(
        background1 = BitmapUtils.instance.parseColorOrNull(background1),
        background2 = BitmapUtils.instance.parseColorOrNull(background2),
        title = title,
        subtitle = subtitle,
        textColor = BitmapUtils.instance.parseColorOrNull(textColor),
        closeColor = BitmapUtils.instance.parseColorOrNull(closeColor),
        mainButtonText = mainButtonText,
        mainButtonTextColor = BitmapUtils.instance.parseColorOrNull(mainButtonTextColor),
        mainButtonColor = BitmapUtils.instance.parseColorOrNull(mainButtonColor),
        secondaryButtonText = secondaryButtonText,
        secondaryButtonTextColor = BitmapUtils.instance.parseColorOrNull(secondaryButtonTextColor),
        secondaryButtonColor = BitmapUtils.instance.parseColorOrNull(secondaryButtonColor),
        eridText = eridText,
        eridTextColor = BitmapUtils.instance.parseColorOrNull(eridTextColor),
        backgroundImage = backgroundImage,
        isBackgroundMultiply = isBackgroundMultiply,
        mainButtonAction = mainButtonAction,
        secondaryButtonAction = secondaryButtonAction,
        action = action,
        event = event
    )

}
