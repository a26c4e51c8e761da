/*
 * Makes the whole prepay info row clickable: bind casts the model to PrepayInfoItem, and a tap
 * passes that item with an empty Bundle to owner, if one is set.
 */
package prepay

import android.os.Bundle
import android.view.ViewGroup
import payment.PrepayInfoItem
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PrepayInfoViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_prepay_info

    override fun bind(model: Any) {
        bindInfo(model as PrepayInfoItem)
    }

    fun bindInfo(item: PrepayInfoItem) {
        itemView.setOnClickListener { onInfoClick(item) }
    }

    private fun onInfoClick(item: PrepayInfoItem) {
        owner?.invoke(item, Bundle.EMPTY)
    }
}
