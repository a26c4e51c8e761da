/*
 * Pairs each item class with its view holder constructor in the inherited typeStore, so this
 * adapter can show status rows, delimiters and horizontal spacers.
 */
package app.feed3

import app.ui.items.HorizontalSpaceVO
import app.ui.items.HorizontalSpaceViewHolder
import recycler.ItemAdapter
import taxes.ui.DelimiterItem
import taxes.ui.StatusDelimiterViewHolder
import taxes.ui.StatusVO as StatusItem
import taxes.ui.StatusViewHolder

class ContactItemsAdapter(listener: (item: Any, params: android.os.Bundle) -> Unit) : ItemAdapter(listener) {

    /**
     * Each item class added here needs a holder constructor of matching type.
     */
    init {
        typeStore.add(StatusItem::class to ::StatusViewHolder)
        typeStore.add(DelimiterItem::class to ::StatusDelimiterViewHolder)
        typeStore.add(HorizontalSpaceVO::class to ::HorizontalSpaceViewHolder)
    }
}
