/*
 * Shows the fixed empty-state layout; it binds no data.
 */
package taxes.ui

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class EmptyStateViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_united_empty

}
