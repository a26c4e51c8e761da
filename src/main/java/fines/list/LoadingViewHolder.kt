/*
 * Inflates a fixed loading layout for any ListItem and binds no item data to it.
 */
package fines.list

import android.view.ViewGroup
import feed.ListItem
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class LoadingViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<ListItem>(parent) {
    override val layoutId = R.layout.item_fines_loading
}
