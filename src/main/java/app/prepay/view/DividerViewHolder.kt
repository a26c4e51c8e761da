/*
 * Shows the static item_card_divider layout for a DividerVO; bind only casts the item and sets
 * nothing.
 */
package app.prepay.view

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class DividerViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_card_divider

    override fun bind(item: Any) {
        val dividerVO = item as DividerVO
    }

}
