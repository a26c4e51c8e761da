/*
 * Supplies only the item_prepay_end layout id; it binds no data and sets no listeners.
 */
package prepay

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PrepayEndViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_prepay_end
}
