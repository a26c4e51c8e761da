/*
 * Holds the JSON form of a regular feed item and turns it into a ZenbeLixItemVO on get(). Compared
 * with ZenbeLixItemAddWidget, it adds images, an amount and a button. Like the other widgets, it
 * parses only the color strings during conversion and passes the rest through. As a data class,
 * its equals, hashCode and copy cover all fourteen properties.
 */
package ru.syredex.android.feed.widget.info.horizontal

import app.contract.BaseWidget
import app.contract.Provider
import app.zenbelix.ZenbeLixItemVO
import app.inject.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Same fields as ZenbeLixItemLoaderWidget minus url, but here title and action are required
 * rather than nullable.
 */
@JsonClass(generateAdapter = true)
data class ZenbeLixItemWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "image") val image: String?,
    @Json(name = "imageTopRight") val imageTopRight: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "amount") val amount: Long?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<ZenbeLixItemVO> {
    /**
     * Five color strings are parsed here: background1, background2, textColor, buttonTextColor and
     * buttonColor. amount is a Long and is copied as it is, so an amount of 1500 reaches the VO
     * unchanged.
     */
    override fun get() = ZenbeLixItemVO(
        background1 = BitmapUtils.parseColorOrNull(background1),
        background2 = BitmapUtils.parseColorOrNull(background2),
        image = image,
        imageTopRight = imageTopRight,
        title = title,
        subtitle = subtitle,
        amount = amount,
        textColor = BitmapUtils.parseColorOrNull(textColor),
        buttonText = buttonText,
        buttonTextColor = BitmapUtils.parseColorOrNull(buttonTextColor),
        buttonColor = BitmapUtils.parseColorOrNull(buttonColor),
        buttonAction = buttonAction,
        action = action,
        event = event
    )
}
