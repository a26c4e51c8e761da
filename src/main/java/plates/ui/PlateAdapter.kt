/*
 * Registers one holder per item class and replaces the item list through a DiffUtil diff, so only
 * the rows that changed are animated and rebound.
 */
package plates.ui

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import recycler.ItemAdapter

class PlateAdapter(
    listener: (item: Any, bundle: Bundle) -> Unit
) : ItemAdapter(listener) {

    init {
        typeStore.register(PlateItem::class to ::PlateHolder)
        typeStore.register(ActionItem::class to ::ActionButtonHolder)
    }

    fun submitItems(newItems: List<Any>) {
        val diffResult = DiffUtil.calculateDiff(
            ItemDiffCallback(items, newItems)
        )
        // The swap has to come after calculateDiff, which reads the old items, and before
        // dispatchUpdatesTo.
        setItems(newItems)
        diffResult.dispatchUpdatesTo(this)
    }
}
