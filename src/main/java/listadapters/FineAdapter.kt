/*
 * A recycler adapter that maps call-to-action items to view holders and swaps in a new item list
 * through a DiffUtil diff.
 */
package listadapters

import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import feed.ListItem
import listadapter.PreSuccessCallToActionViewHolder
import listitems.CallToActionItemVO
import listitems.CallToActionLoadingItem
import listitems.CallToActionLoadingViewHolder
import listitems.CallToActionViewHolder
import recycler.ItemAdapter

open class FineAdapter(listener: (event: String, data: Any) -> Unit) : ItemAdapter(listener) {

    fun updateItems(newItems: List<ListItem>) {
        val diffCallback = ItemDiffCallback(items, newItems)
        // calculateDiff runs on the calling thread and compares the current items with newItems.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The new list is set before dispatch, because the notified positions refer to it.
        setItems(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    init {
        typeStore.register(CallToActionItemVO::class to ::CallToActionViewHolder)
        typeStore.register(CallToActionLoadingItem::class to ::CallToActionLoadingViewHolder)
        typeStore.register(CallToActionItemVO::class to ::PreSuccessCallToActionViewHolder)
    }
}
