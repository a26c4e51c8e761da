/*
 * Holds one feed card exactly as its JSON strings arrived and turns it into a CardItemVO for
 * display. Only title, amount and action are required; every other field may be absent or null.
 * get copies the text, image and action fields through unchanged. It converts each color string
 * with BitmapUtils.parseColorOrNull, so color strings stay unparsed until get is called.
 */
package ru.syredex.android.feed.widget.card

import card.CardItemVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class CardItemWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "iconImage") val iconImage: String?,
    @Json(name = "title") val title: String,
    @Json(name = "titleColor") val titleColor: String?,
    @Json(name = "uinText") val uinText: String?,
    @Json(name = "uinTextColor") val uinTextColor: String?,
    @Json(name = "uinBackgroundColor") val uinBackgroundColor: String?,
    @Json(name = "date") val date: String?,
    @Json(name = "dateColor") val dateColor: String?,
    @Json(name = "photoImage") val photoImage: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "subtitleColor") val subtitleColor: String?,
    @Json(name = "discountDate") val discountDate: String?,
    @Json(name = "feeText") val feeText: String?,
    @Json(name = "amount") val amount: String,
    @Json(name = "amountColor") val amountColor: String?,
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "buttonTextColor") val buttonTextColor: String?,
    @Json(name = "buttonColor") val buttonColor: String?,
    @Json(name = "buttonAction") val buttonAction: String?,
    @Json(name = "buttonBackgroundColor") val buttonBackgroundColor: String?,
    @Json(name = "event") val event: String?,
    @Json(name = "action") val action: String
) : BaseWidget, Provider<CardItemVO> {

    /**
     * Builds a fresh CardItemVO on every call, so the color parsing is repeated each time. Eleven
     * fields go through parseColorOrNull: background1, background2, and every field whose name
     * ends in Color. buttonAction, event and action stay plain strings.
     */
    override fun get(): CardItemVO {
        return CardItemVO(
            background1 = BitmapUtils.parseColorOrNull(background1),
            background2 = BitmapUtils.parseColorOrNull(background2),
            iconImage = iconImage,
            title = title,
            titleColor = BitmapUtils.parseColorOrNull(titleColor),
            uinText = uinText,
            uinTextColor = BitmapUtils.parseColorOrNull(uinTextColor),
            uinBackgroundColor = BitmapUtils.parseColorOrNull(uinBackgroundColor),
            date = date,
            dateColor = BitmapUtils.parseColorOrNull(dateColor),
            photoImage = photoImage,
            subtitle = subtitle,
            subtitleColor = BitmapUtils.parseColorOrNull(subtitleColor),
            discountDate = discountDate,
            feeText = feeText,
            amount = amount,
            amountColor = BitmapUtils.parseColorOrNull(amountColor),
            buttonText = buttonText,
            buttonTextColor = BitmapUtils.parseColorOrNull(buttonTextColor),
            buttonColor = BitmapUtils.parseColorOrNull(buttonColor),
            buttonAction = buttonAction,
            buttonBackgroundColor = BitmapUtils.parseColorOrNull(buttonBackgroundColor),
            event = event,
            action = action
        )
    }

}
