/*
 * Turns a domain Tax into a ready-to-draw list row in which every colour and icon is already a
 * resolved Android resource id, so the row view only applies values. The companion's create picks
 * an icon from the penalty flag and the tax type. It then starts from a green "paid" look and
 * overrides it per status. It also fills partial-payment progress from the tax's extension
 * helpers. create leaves the highlight and link flags at their false defaults, and empty() clears
 * the link flags on an existing row.
 */
package app.taxes.items

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.tax.calcPercentPaid
import app.tax.getTotalAmount
import app.tax.isIpFssp
import app.tax.sumPaidAmount
import ru.syredex.android.common.entities.Tax
import ru.rostaxes.android.R

data class TaxVO(
    val id: Long,
    val innName: String,
    val title: String,
    @ColorRes val iconContainerColor: Int,
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int,
    @DrawableRes val statusIcon: Int,
    @ColorRes val statusIconColor: Int,
    val amount: Long,
    val date: String,
    val status: Tax.Status,
    val type: Tax.Type,
    val showPartialPay: Boolean,
    val minPartialPaymentAmount: Long,
    val partialProgress: Int,
    val partialPaidAmount: Long,
    val partialFullAmount: Long,

    val isPenalties: Boolean,
    val parentId: Long? = null,
    val isHighlightPartialPay: Boolean = false,
    val isShowTopLink: Boolean = false,
    val isShowBottomLink: Boolean = false,
    val isPaidByService: Boolean = false,
) {
    /**
     * True for the same two statuses that create gives the red not-paid styling.
     */
    val isUnpaid: Boolean
        get() = status == Tax.Status.NOT_PAID || status == Tax.Status.PAID_PARTIALLY

    /**
     * A row with a parent tax is a child row; the list can link it to the parent row above.
     */
    val isChild: Boolean
        get() = parentId != null

    // Same item with both link flags cleared
    fun empty(): TaxVO {
        // copy keeps every other field, id included, so the result differs from this row only in
        // the two link flags.
        return copy(isShowTopLink = false, isShowBottomLink = false)
    }

    /**
     * The companion is named, but create is still reachable as TaxVO.create.
     */
    companion object TaxItemFactory {
        @ColorRes
        private fun getTextColor(tax: Tax): Int {
            // Only used for unpaid statuses, so an IP_FSSP debt shows red text only while it is
            // unpaid.
            return if (tax.isIpFssp()) R.color.base_red else R.color.base_black
        }

        @ColorRes
        private fun getBackgroundColor(tax: Tax): Int {
            return if (tax.isIpFssp()) R.color.taxes_list_item_bg_fssp else R.color.base_white_gray
        }

        fun create(tax: Tax, enablePartialPayment: Boolean): TaxVO {
            val title = tax.typeText
            // The penalty check comes first, so a penalty of type LAND still gets the coins icon
            // rather than the land icon.
            val icon = when {
                tax.isPenalties -> R.drawable.ic_app_coins
                else -> when (tax.type) {
                    Tax.Type.PROPERTY -> R.drawable.ic_tax_realty
                    Tax.Type.LAND -> R.drawable.ic_tax_land
                    Tax.Type.TRANSPORT -> R.drawable.ic_app_car
                    Tax.Type.IP_FSSP -> R.drawable.ic_law_debt
                    else -> R.drawable.ic_app_coins
                }
            }
            // A missing year becomes "", and the IN_PROGRESS branch below also blanks the date.
            var date = tax.year.orEmpty()
            // These defaults are the paid look; CLOSED keeps all of them, so a CLOSED row differs
            // from a PAID one only in its status icon.
            var statusIcon = R.drawable.ic_tax_status_closed
            @ColorRes var statusIconColor = R.color.base_green
            @ColorRes var iconContainerColor = R.color.taxes_list_item_bg_paid
            @ColorRes var iconColor = R.color.base_green
            when (tax.status) {
                Tax.Status.NOT_PAID, Tax.Status.PAID_PARTIALLY -> {
                    statusIcon = R.drawable.ic_tax_status_notpaid
                    statusIconColor = R.color.base_red
                    // PAID_PARTIALLY shares this branch, so a partly paid tax looks the same as an
                    // unpaid one.
                    iconContainerColor = getBackgroundColor(tax)
                    iconColor = getTextColor(tax)
                }
                Tax.Status.IN_PROGRESS -> {
                    date = ""
                    statusIcon = R.drawable.ic_tax_status_inprogress
                    statusIconColor = R.color.base_black
                    // In-progress rows ignore the FSSP colouring and are always gray and black.
                    iconContainerColor = R.color.base_white_gray
                    iconColor = R.color.base_black
                }
                Tax.Status.PAID -> {
                    statusIcon = R.drawable.ic_tax_status_paid
                    statusIconColor = R.color.base_green
                }
                Tax.Status.CLOSED -> {}
            }
            // Only NOT_PAID qualifies, so a PAID_PARTIALLY tax never offers another partial
            // payment, even when the tax allows it.
            val canShowPartialPayment = enablePartialPayment &&
                tax.isPartialPaymentAvailable &&
                tax.status == Tax.Status.NOT_PAID
            // Arguments are positional and must follow the constructor order; tax.note fills
            // innName.
            return TaxVO(
                tax.id, tax.note, title,
                iconContainerColor, icon, iconColor, statusIcon, statusIconColor,
                tax.amount, date, tax.status, tax.type, canShowPartialPayment, tax.minPartialPaymentAmount,
                tax.calcPercentPaid(), tax.sumPaidAmount(), tax.getTotalAmount(), tax.isPenalties, tax.parentId,
                isPaidByService = tax.isPaidByService,
            )
        }
    }
}
