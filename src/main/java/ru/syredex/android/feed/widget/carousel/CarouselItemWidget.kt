/*
 * Carries one carousel card as read from JSON. title and action must be present, while every other
 * field may be null. get maps the card to a CarouselItemVO. The five colour strings, background1,
 * background2, textColor, buttonTextColor and buttonColor, pass through parseColorOrNull from
 * BitmapUtils.instance. Text, image, action and event values are copied unchanged, and
 * isBackgroundMultiply keeps its nullable value.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselItemVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class CarouselItemWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "backgroundImage") val backgroundImage: String?,
    @Json(name = "isBackgroundMultiply") val isBackgroundMultiply: Boolean?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<CarouselItemVO> {
    override fun get(): CarouselItemVO {
        // run makes BitmapUtils.instance the receiver, which is what lets parseColorOrNull be
        // called on each colour string below.
        return BitmapUtils.instance.run {
            CarouselItemVO(
                background1 = background1.parseColorOrNull(),
                background2 = background2.parseColorOrNull(),
                title = title,
                subtitle = subtitle,
                textColor = textColor.parseColorOrNull(),
                buttonText = buttonText,
                buttonTextColor = buttonTextColor.parseColorOrNull(),
                buttonColor = buttonColor.parseColorOrNull(),
                backgroundImage = backgroundImage,
                isBackgroundMultiply = isBackgroundMultiply,
                buttonAction = buttonAction,
                action = action,
                event = event
            )
        }
    }

}
