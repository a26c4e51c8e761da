/*
 * Binds a partial-payment row that has no payments yet. Taps on the card and taps on the info
 * block both send the same item to the owner callback; only the Bundle differs between them.
 */
package taxes.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PartialPayNotPaidHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_partial_pay_not_paid

    private val infoView: View = findView(R.id.llInfo)

    override fun bind(item: Any) = bindItem(item as PartialPayNotPaidVo)

    fun bindItem(item: PartialPayNotPaidVo) {
        itemView.setOnClickListener { onCardClick(item, it) }
        infoView.setOnClickListener { onInfoClick(item, it) }
    }

    /**
     * Card taps send an empty Bundle, so the handler can tell them from info taps only by the
     * missing flag.
     */
    private fun onCardClick(item: PartialPayNotPaidVo, view: View) {
        owner?.invoke(item, Bundle.EMPTY)
    }

    // The flag tells the handler that the info block was tapped
    private fun onInfoClick(item: PartialPayNotPaidVo, view: View) {
        owner?.invoke(item, bundleOf("partial_payment_info_action" to true))
    }
}
