/*
 * Data for one card widget, read field by field by the card item view holder.
 */
package card

import app.media.BannerItem
import app.media.Titled

/**
 * A null text field hides its view, and a null color keeps the layout's color; title, amount and
 * action are always present.
 */
data class CardItemVO (
    val background1: Int?,
    val background2: Int?,
    val iconImage: String?,
    override val title: String,
    val titleColor: Int?,
    val uinText: String?,
    val uinTextColor: Int?,
    val uinBackgroundColor: Int?,
    val date: String?,
    val dateColor: Int?,
    val photoImage: String?,
    val subtitle: String?,
    val subtitleColor: Int?,
    val discountDate: String?,
    val feeText: String?,
    val amount: String,
    val amountColor: Int?,
    val buttonText: String?,
    val buttonTextColor: Int?,
    val buttonColor: Int?,
    val buttonAction: String?,
    val buttonBackgroundColor: Int?,

    override val event: String?,
    val action: String
): Titled, BannerItem
