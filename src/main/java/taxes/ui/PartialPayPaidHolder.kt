/*
 * Binds a partially paid tax row: a progress bar, the paid and full amounts formatted into string
 * templates, and two tap targets that both send the same item to the owner callback. Taps on the
 * pay button send an empty Bundle. Taps anywhere else on the row carry a history flag, so the
 * handler can tell the two apart.
 */
package taxes.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import app.inject.formatAmount
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PartialPayPaidHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_partial_pay_paid

    private val payButton: View = findView(R.id.btnPayPart)
    private val progressBar: ProgressBar = findView(R.id.pbPartialProgress)
    private val paidAmountView: TextView = findView(R.id.tvPaidAmount)
    private val fullAmountView: TextView = findView(R.id.tvFullAmount)

    override fun bind(item: Any) = bindItem(item as PartialPayPaidVo)

    fun bindItem(item: PartialPayPaidVo) {
        payButton.setOnClickListener { onPayClick(item, it) }
        itemView.setOnClickListener { onHistoryClick(item, it) }

        // item.progress is assigned unchanged, so it must already be on the ProgressBar's max
        // scale, which is 100 by default.
        progressBar.progress = item.progress

        // Each amount is formatted with the context first and then fills the template's
        // placeholder.
        paidAmountView.text = context.getString(
            R.string.tax_details_partial_pay_dialog_amount_paid,
            item.paidAmount.formatAmount(context)
        )

        fullAmountView.text = context.getString(
            R.string.tax_details_partial_pay_dialog_amount_full,
            item.fullAmount.formatAmount(context)
        )
    }

    private fun onPayClick(item: PartialPayPaidVo, view: View) {
        owner?.invoke(item, Bundle.EMPTY)
    }

    // The flag tells the handler to open the payment history
    private fun onHistoryClick(item: PartialPayPaidVo, view: View) {
        owner?.invoke(item, bundleOf("partial_payment_history_action" to true))
    }
}
