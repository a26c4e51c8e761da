/*
 * Holds a slim banner widget decoded by Moshi and, through get(), maps it to a BannerSlimItemVO.
 * Text, image, icon, action and event pass through unchanged, the two background color strings go
 * through BitmapUtils.parseColorOrNull, and the shadow is reduced to its size. Only action is
 * non-nullable, so every JSON banner must carry it.
 */
package ru.syredex.android.feed.widget.banner.slim

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import widget.banner.BannerSlimItemVO
import ru.syredex.android.feed.widget.base.WidgetText
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class BannerSlimItemWidget(
    @Json(name = "title") val title: WidgetText?,
    @Json(name = "subtitle") val subtitle: WidgetText?,
    @Json(name = "imageLeft") val imageLeft: String?,
    @Json(name = "iconRight") val iconRight: String?,
    @Json(name = "background") val background: Background?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?,
    @Json(name = "shadow") val shadow: Shadow?
) : BaseWidget, Provider<BannerSlimItemVO> {
    override fun get(): BannerSlimItemVO {
        // When background or shadow is absent, the safe calls hand null to parseColorOrNull and
        // leave shadowSize null, with no default filled in here.
        return BannerSlimItemVO(
            title = title,
            subtitle = subtitle,
            imageLeft = imageLeft,
            iconRight = iconRight,
            background1 = BitmapUtils.parseColorOrNull(background?.color1),
            background2 = BitmapUtils.parseColorOrNull(background?.color2),
            action = action,
            event = event,
            shadowSize = shadow?.size
        )
    }

    /**
     * Holds two optional color strings, which get() parses separately, so one can be set without
     * the other.
     */
    @JsonClass(generateAdapter = true)
    data class Background(
        @Json(name = "color1") val color1: String?,
        @Json(name = "color2") val color2: String?
    )

    /**
     * Wraps only an optional integer size, which get() passes on as shadowSize.
     */
    @JsonClass(generateAdapter = true)
    data class Shadow(
        @Json(name = "size") val size: Int?
    )
}
