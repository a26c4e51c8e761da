/*
 * Pairs document items and horizontal spacers with their view holder constructors in the inherited
 * typeStore.
 */
package app.feed3

import app.ui.items.HorizontalSpaceVO
import app.ui.items.HorizontalSpaceViewHolder
import recycler.ItemAdapter
import taxes.ui.DocumentItem
import taxes.ui.DocumentViewHolder

class NotificationItemsAdapter(listener: (Int, Int) -> Unit) : ItemAdapter(listener) {

    init {
        typeStore.add(DocumentItem::class to ::DocumentViewHolder)
        typeStore.add(HorizontalSpaceVO::class to ::HorizontalSpaceViewHolder)
    }
}
