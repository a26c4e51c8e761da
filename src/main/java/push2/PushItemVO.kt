/*
 * Data for one push item row. PushItemHolder hides or leaves uncoloured each nullable field that
 * is null, while title and action are always required.
 */
package push2

import app.media.BannerItem
import app.media.Titled

data class PushItemVO(
    val background1: Int?,
    val background2: Int?,
    override val title: String,
    val subtitle: String?,
    val amount: Long?,
    val textColor: Int?,
    val crossedAmount: Long?,
    val crossedAmountColor: Int?,
    val closeColor: Int?,
    val discount: String?,
    val discountBackground: Int?,
    val discountColor: Int?,
    val action: String,
    override val event: String?
) : BannerItem, Titled
