/*
 * Holds the JSON form of a loader feed item, whose only required value is url, and converts it
 * into a ZenbeLixItemLoaderVO through get(). Five of the strings are colors and go through
 * BitmapUtils.parseColorOrNull. The url, images, texts, actions and event are copied unchanged.
 */
package ru.syredex.android.feed.widget.info.horizontal

import app.contract.ProvidingView
import app.zenbelix.ZenbeLixItemLoaderVO
import app.inject.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ZenbeLixItemLoaderWidget(
    val url: String,
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "imageTopRight") val imageTopRight: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "amount") val amount: Long?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "event") val event: String?
) : ProvidingView<ZenbeLixItemLoaderVO> {
    /**
     * Each call allocates a new VO and parses the five color strings again.
     */
    override fun get() = ZenbeLixItemLoaderVO(
        url = url,
        background1 = BitmapUtils.parseColorOrNull(background1),
        background2 = BitmapUtils.parseColorOrNull(background2),
        image = image,
        imageTopRight = imageTopRight,
        title = title,
        subtitle = subtitle,
        textColor = BitmapUtils.parseColorOrNull(textColor),
        buttonText = buttonText,
        buttonTextColor = BitmapUtils.parseColorOrNull(buttonTextColor),
        buttonColor = BitmapUtils.parseColorOrNull(buttonColor),
        buttonAction = buttonAction,
        action = action,
        event = event
    )
}
