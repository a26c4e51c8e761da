/*
 * Renders the debt-payment header of the prepay list from a DebtPaymentState: a type icon and
 * limit text, a title built from the paid and total counts, either the amount or a shimmer
 * placeholder, a limit row and an expand arrow. FINE selects the fines resources, and every other
 * DebtType selects the taxes ones. The item's isSelected flag serves as the expanded state: bind
 * draws the arrow from it, and a click flips it, redraws the arrow and then notifies the owner.
 */
package prepay

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.inject.formatAmount
import app.inject.getQuantityStringArgs
import com.facebook.shimmer.ShimmerFrameLayout
import payment.DebtPaymentState
import recycler.LayoutViewHolder
import ru.syredex.android.common.entities.DebtType
import ru.rostaxes.android.R

/**
 * Holder for the debt-payment header row in the prepay payments list.
 * Bound to [DebtPaymentState] items.
 */
class PrepayHeaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_prepay_payments_header

    private val arrowIcon: ImageView = findView(R.id.ivArrow)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val limitLayout: LinearLayout = findView(R.id.llLimit)
    private val limitView: TextView = findView(R.id.tvLimit)
    private val dividerView: View = findView(R.id.dividerLimit)
    private val amountShimmer: ShimmerFrameLayout = findView(R.id.sflAmount)

    override fun bind(item: Any) {
        bind(item as DebtPaymentState)
    }

    private fun updateArrow(item: DebtPaymentState) {
        val iconRes = if (item.isSelected) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        arrowIcon.setImageResource(iconRes)
    }

    private fun buildTitle(item: DebtPaymentState): String {
        val typePlural = if (item.type === DebtType.FINE) R.plurals.fines else R.plurals.taxes
        // When paidCount equals totalCount, only the total is shown; e.g. 3 of 3 gives the plain
        // fines or taxes plural for 3. Otherwise the prepay_header plural receives both counts,
        // e.g. 2 and 5.
        return if (item.paidCount == item.totalCount) {
            getQuantityStringArgs(context, typePlural, item.totalCount, item.totalCount)
        } else {
            val headerPlural = if (item.type === DebtType.FINE)
                R.plurals.prepay_header_fines
            else
                R.plurals.prepay_header_taxes
            getQuantityStringArgs(
                context, headerPlural, item.totalCount, item.paidCount, item.totalCount
            )
        }
    }

    fun bind(item: DebtPaymentState) {
        // Type-specific icon
        val iconRes = if (item.type === DebtType.FINE)
            R.drawable.ic_prepay_fines
        else
            R.drawable.ic_app_coins
        iconView.setImageResource(iconRes)

        // Limit text
        limitView.setText(
            if (item.type === DebtType.FINE)
                R.string.prepay_limit_fines_payment
            else
                R.string.prepay_limit_taxes_payment
        )

        // Header title
        titleView.text = buildTitle(item)

        // Amount / shimmer mode
        if (item.isPaid) {
            // While isPaid is true, the amount text is hidden and the shimmer placeholder stands
            // in for it.
            amountView.visibility = View.GONE
            amountShimmer.visibility = View.VISIBLE
        } else {
            amountView.visibility = View.VISIBLE
            amountShimmer.visibility = View.GONE
            amountView.text = formatAmount(item.timestamp, context)
        }

        // Limit row
        val overdue = item.isOverdue
        // The limit row and its divider share one visibility, and both are driven by isOverdue.
        limitLayout.visibility = if (overdue) View.VISIBLE else View.GONE
        dividerView.visibility = if (overdue) View.VISIBLE else View.GONE

        updateArrow(item)

        itemView.setOnClickListener { view ->
            item.isSelected = !item.isSelected
            updateArrow(item)
            val owner = owner
            owner?.invoke(item, Bundle.EMPTY)
        }
    }
}
