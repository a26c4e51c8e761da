/*
 * Binds one tax item into a row: icons and colors from resource ids, the INN name, title, amount
 * and date, and a partial-payment block. For a partially paid tax, the amount view shows the
 * remaining sum, and a progress bar and the full amount appear. For any other status those views
 * are hidden. Item flags toggle the connector views above and below and a paid-by-service marker.
 * A click on the row reports the item with its adapter position.
 */
package app.taxes.items

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.inject.formatAmount
import app.inject.getColorCompat
import app.inject.setImageTintRes
import app.inject.tintDrawableRes
import recycler.LayoutViewHolder
import ru.syredex.android.common.entities.Tax
import ru.rostaxes.android.R

class TaxHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_tax

    private val innNameView: TextView = findView(R.id.tvInnName)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val dateView: TextView = findView(R.id.tvDate)
    private val iconContainer: FrameLayout = findView(R.id.flIconContainer)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val statusIconView: ImageView = findView(R.id.ivStatusIcon)

    private val partialPayView: TextView = findView(R.id.tvPartialPay)
    private val partialPayLeftView: TextView = findView(R.id.tvPartialPayLeft)
    private val partialProgressBar: ProgressBar = findView(R.id.pbPartialProgress)
    private val fullAmountView: TextView = findView(R.id.tvFullAmount)

    private val linkTopView: View = findView(R.id.vLinkTop)
    private val linkBottomView: View = findView(R.id.vLinkBottom)

    private val paidByServiceView: View = findView(R.id.tvPaidByService)

    override fun bind(item: Any) {
        bindItem(item as TaxVO)
    }

    /**
     * Every view is set, or explicitly hidden, on every bind because the holder is reused across
     * items.
     */
    fun bindItem(item: TaxVO) = item.run {
        itemView.setOnClickListener { owner?.invoke(item, bundleOf("position" to holder.adapterPosition)) }
        iconContainer.background.tintDrawableRes(context, iconContainerColor)
        iconView.setImageResource(icon)
        iconView.setImageTintRes(iconColor)
        statusIconView.setImageResource(statusIcon)
        statusIconView.setImageTintRes(statusIconColor)
        innNameView.text = innName
        // Empty strings hide their views instead of leaving a blank line.
        innNameView.isVisible = innName.isNotEmpty()
        titleView.text = title
        amountView.text = amount.formatAmount(context)
        dateView.text = date
        dateView.isVisible = date.isNotEmpty()

        // The minimum-payment label is filled in even when hidden. Its visibility depends only on
        // showPartialPay, not on status.
        partialPayView.isVisible = showPartialPay
        partialPayView.text = context.getString(
            R.string.taxes_partial_payment_item_min_amount,
            minPartialPaymentAmount.formatAmount(context),
        )

        if (status == Tax.Status.PAID_PARTIALLY) {
            // This overwrites the amount set above. For example, a full amount of 1000 with 300
            // paid shows 700.
            val minPayment = partialFullAmount - partialPaidAmount
            amountView.text = minPayment.formatAmount(context)

            partialPayLeftView.visibility = View.VISIBLE
            partialProgressBar.visibility = View.VISIBLE
            // partialProgress is passed to the bar as-is, with no scaling.
            partialProgressBar.progress = item.partialProgress

            fullAmountView.visibility = View.VISIBLE
            fullAmountView.text = context.getString(
                R.string.taxes_partial_payment_item_full_amount,
                partialFullAmount.formatAmount(context),
            )
        } else {
            partialPayLeftView.visibility = View.GONE
            partialProgressBar.visibility = View.GONE
            fullAmountView.visibility = View.GONE
        }

        // The color is set on every bind, so a reused row does not keep the previous item's blue.
        val amountColor = if (isHighlightPartialPay) R.color.base_blue else R.color.base_black
        amountView.setTextColor(context.getColorCompat(amountColor))

        linkTopView.isVisible = isShowTopLink
        linkBottomView.isVisible = isShowBottomLink

        // The marker shows only when isPaidByService is true.
        paidByServiceView.isGone = !isPaidByService
    }
}
