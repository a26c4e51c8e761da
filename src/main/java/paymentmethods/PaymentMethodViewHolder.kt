/*
 * Binds a PaymentMethodItem to a row and reports taps to the adapter's owner with an is_delete
 * flag. A tap on the row sends false and a tap on the close icon sends true. Every bind resets
 * both listeners, so a recycled row never keeps the previous item.
 */
package paymentmethods

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.syredex.android.prepay.PrepayPresenter
import ru.rostaxes.android.R

internal class PaymentMethodViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    
    override val layoutId = R.layout.item_select_pay_method
    
    private val titleView: TextView = findView(R.id.tvTitle)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val closeView: ImageView = findView(R.id.ivClose)
    
    override fun bind(item: Any) {
        item as PaymentMethodItem
        titleView.text = item.title
        iconView.setImageResource(item.iconRes)

        // The delete icon is only shown for saved recurring cards
        closeView.visibility = if (item.paymentMethod == PrepayPresenter.PaymentMethod.CARD_RECURRING)
            View.VISIBLE
        else
            View.GONE

        itemView.setOnClickListener { onPayClick(item, it) }
        // This listener is set even when the icon is GONE, but hidden views get no taps, so only
        // CARD_RECURRING rows can send a delete request.
        closeView.setOnClickListener { onDeleteClick(item, it) }
    }

    private fun onPayClick(item: PaymentMethodItem, v: View) {
        owner?.invoke(item, bundleOf("is_delete" to false))
    }

    private fun onDeleteClick(item: PaymentMethodItem, v: View) {
        owner?.invoke(item, bundleOf("is_delete" to true))
    }
}
