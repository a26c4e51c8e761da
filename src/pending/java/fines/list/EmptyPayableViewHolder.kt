package fines.list

import android.view.ViewGroup
import feed.ListItem
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class EmptyPayableViewHolder(parent: ViewGroup) : LayoutViewHolder<ListItem>(parent) {
    /**
     * This row only supplies a layout; this class binds nothing from the item.
     */
    override val layoutId = R.layout.item_fines_empty_payable
}
