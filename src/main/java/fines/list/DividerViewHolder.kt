/*
 * Divider row built from item_fines_divider; it holds no views of its own and accepts any item
 * type.
 */
package fines.list

import android.view.ViewGroup
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class DividerViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<Any>(parent) {

    override val layoutId: Int = R.layout.item_fines_divider

}
