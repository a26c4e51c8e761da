/*
 * Describes one info feed item as read from JSON and turns it into an InfoItemVO for display. The
 * fields keep the raw JSON values, with colours still as strings. get converts the five colour
 * strings through BitmapUtils.instance.parseColorOrNull and passes every other field through
 * unchanged. Only title and action are required.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import info.model.InfoItemVO
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class InfoItemWidget(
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
) : BaseWidget, Provider<InfoItemVO> {

    /**
     * The arguments are positional, so their order must follow InfoItemVO's parameter list; adding
     * or reordering a field here means updating both.
     */
    override fun get() = InfoItemVO(
        BitmapUtils.instance.parseColorOrNull(background1),
        BitmapUtils.instance.parseColorOrNull(background2),
        image,
        imageTopRight,
        title,
        subtitle,
        amount,
        BitmapUtils.instance.parseColorOrNull(textColor),
        buttonText,
        BitmapUtils.instance.parseColorOrNull(buttonTextColor),
        BitmapUtils.instance.parseColorOrNull(buttonColor),
        buttonAction,
        action,
        event
    )
}
