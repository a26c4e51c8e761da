/*
 * Shows one auto-payment row with an icon, a title and an optional subtitle taken from a
 * PaymentItem, and reports clicks on the row together with the item's id.
 */
package settings.autopayment.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class AutoPaymentViewHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_settings_auto_payment

    private val iconView: AppCompatImageView = findView(R.id.ivTransportIcon)
    private val titleView: AppCompatTextView = findView(R.id.tvTitle)
    private val subtitleView: AppCompatTextView = findView(R.id.tvSubtitle)

    override fun bind(item: Any) {
        // Unchecked cast: any item other than PaymentItem throws ClassCastException, and the
        // adapter registers this holder only for PaymentItem.
        bindItem(item as PaymentItem)
    }

    fun bindItem(item: PaymentItem) {
        iconView.setImageResource(item.iconRes)

        val title = item.title
        val subtitle = item.subTitle

        // Without a title the subtitle takes the title's place
        if (title.isNullOrEmpty()) {
            titleView.text = subtitle
            subtitleView.visibility = View.GONE
        } else {
            titleView.text = title
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
        }


        // The listener is set again on each bind, so a recycled view reports the item it now
        // shows.
        itemView.setOnClickListener { view -> handleItemClick(item, view) }
    }

    private fun handleItemClick(item: PaymentItem, view: View) {
        // Does nothing when owner is null; otherwise it passes the item and a bundle holding its
        // id under "extra_id".
        owner?.invoke(item, bundleOf("extra_id" to item.id))
    }
}
