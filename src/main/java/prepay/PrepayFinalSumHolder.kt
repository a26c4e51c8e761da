/*
 * Renders a payment-source row in the prepay list: a checkbox, a title, an optional subtitle, a
 * formatted amount and an optional secondary amount line, then forwards row clicks to the holder's
 * owner. The untyped bind casts to PaymentSource, so any other item type fails with
 * ClassCastException.
 */
package prepay

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.inject.formatAmount
import payment.PaymentSource
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Holder for the final-sum row in the prepay payments list.
 * Bound to [PaymentSource] items.
 */
class PrepayFinalSumHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_prepay_payment_final_sum_focus

    private val selectCheckBox: CheckBox = findView(R.id.cbSelect)
    private val titleView: TextView = findView(R.id.tvTitle)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val fullAmountView: TextView = findView(R.id.tvFullAmount)

    override fun bind(item: Any) {
        bind(item as PaymentSource)
    }

    fun bind(item: PaymentSource) {
        selectCheckBox.visibility = if (item.isCheckboxHidden) View.GONE else View.VISIBLE
        selectCheckBox.isChecked = item.isSelected
        selectCheckBox.isEnabled = item.enabled

        titleView.text = item.title

        val description = item.description
        if (description != null) {
            subtitleView.visibility = View.VISIBLE
            subtitleView.text = description
        } else {
            subtitleView.visibility = View.GONE
        }

        amountView.text = formatAmount(item.amount, context)

        // A non-null limit takes precedence over any discount: the secondary line then shows the
        // limit inside the prepay_partial_full_amount string, and the discount fields are not
        // read.
        val limit = item.limit
        if (limit != null) {
            fullAmountView.visibility = View.VISIBLE
            fullAmountView.text = context.getString(
                R.string.prepay_partial_full_amount,
                formatAmount(limit, context)
            )
        } else {
            val discountSum = item.discountSum
            if (discountSum != null) {
                val discount = item.discount
                // The struck-through sum is shown only for a non-null, non-zero discount; e.g.
                // discountSum 1000 with discount 0 stays hidden, while with discount 150 it is
                // visible.
                fullAmountView.visibility = if (discount != null && discount != 0L) View.VISIBLE else View.GONE
                fullAmountView.text = formatAmount(discountSum, fullAmountView.context)
                fullAmountView.paintFlags = fullAmountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                fullAmountView.visibility = View.GONE
            }
        }

        itemView.setOnClickListener { view ->
            val owner = owner
            owner?.invoke(item, Bundle.EMPTY)
        }
    }

    companion object
}
