/*
 * Renders info status rows, delimiters and horizontal spacers, and updates them with a diff
 * computed synchronously on the calling thread.
 */
package app.feed

import adapter.delegate.DelegateAdapter
import androidx.recyclerview.widget.DiffUtil
import app.zennero.InfoItem
import app.zennero.StatusHolder
import app.ui.items.HorizontalSpaceAdapterDelegate
import app.ui.items.HorizontalSpaceVO
import diffing.ItemDiffCallback
import taxes.ui.DelimiterItem
import taxes.ui.StatusDelimiterBaseViewHolder

class ItemsAdapter(
    listener: (action: Int, args: android.os.Bundle) -> Unit
) : DelegateAdapter(listener) {
    init {
        registerTypes(
            InfoItem::class to ::StatusHolder,
            DelimiterItem::class to ::StatusDelimiterBaseViewHolder,
            HorizontalSpaceVO::class to ::HorizontalSpaceAdapterDelegate
        )
    }

    fun updateItems(items: List<Any>) {
        val result = DiffUtil.calculateDiff(
            ItemDiffCallback(
                oldItems = this.items,
                newItems = items
            )
        )

        // Items are replaced before the diff is dispatched, so holders rebound by the
        // notifications read the new list.
        setItems(items)

        result.dispatchUpdatesTo(this)
    }
}
