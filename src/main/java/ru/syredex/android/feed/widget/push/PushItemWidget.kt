/*
 * Describes one push item as read from JSON: texts, amounts, colour strings, an action and an
 * optional event. Only title and action are non-null in the type. get() turns the item into a
 * PushItemVO. It passes texts, amounts, action and event through unchanged and sends each of the
 * seven colour strings through BitmapUtils.instance.parseColorOrNull.
 */
package ru.syredex.android.feed.widget.push

import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import push2.PushItemVO

@JsonClass(generateAdapter = true)
data class PushItemWidget(
    @Json(name = "background1")
    val background1: String?,

    @Json(name = "background2")
    val background2: String?,

    @Json(name = "title")
    val title: String,

    @Json(name = "subtitle")
    val subtitle: String?,

    @Json(name = "amount")
    val amount: Long?,

    @Json(name = "crossedAmount")
    val crossedAmount: Long?,

    @Json(name = "crossedAmountColor")
    val crossedAmountColor: String?,

    @Json(name = "textColor")
    val textColor: String?,

    @Json(name = "closeColor")
    val closeColor: String?,

    @Json(name = "discount")
    val discount: String?,

    @Json(name = "discountBackground")
    val discountBackground: String?,

    @Json(name = "discountColor")
    val discountColor: String?,

    @Json(name = "action")
    val action: String,

    @Json(name = "event")
    val event: String?
) : BaseWidget, Provider<PushItemVO> {

    override fun get(): PushItemVO {

        // Each colour string, null or not, is handed to parseColorOrNull, and its result is stored
        // as it comes back. Numbers and texts are copied without checks. For example, amount 500
        // and crossedAmount 700 reach the VO as 500 and 700.
        return PushItemVO(
            background1 = BitmapUtils.instance.parseColorOrNull(color = background1),
            background2 = BitmapUtils.instance.parseColorOrNull(color = background2),
            title = title,
            subtitle = subtitle,
            amount = amount,
            textColor = BitmapUtils.instance.parseColorOrNull(color = textColor),
            crossedAmount = crossedAmount,
            crossedAmountColor = BitmapUtils.instance.parseColorOrNull(color = crossedAmountColor),

            closeColor = BitmapUtils.instance.parseColorOrNull(color = closeColor),
            discount = discount,
            discountBackground = BitmapUtils.instance.parseColorOrNull(color = discountBackground),
            discountColor = BitmapUtils.instance.parseColorOrNull(color = discountColor),
            action = action,
            event = event
        )
    }

}
