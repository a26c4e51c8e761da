/*
 * Shows transport organizations mixed with divider items, mapping each item class to its view
 * holder, and hands the row listener to ItemAdapter as its scope.
 */
package ui.transport

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import fines.list.DividerItem
import fines.list.DividerViewHolder
import recycler.ItemAdapter

class TransportOrganizationAdapter(
    listener: (TransportOrganizationVO, Bundle?) -> Unit
) : ItemAdapter(scope = listener) {

    init {
        typeStore.register(TransportOrganizationVO::class to ::OrganizationViewHolder)
        typeStore.register(DividerItem::class to ::DividerViewHolder)
    }

    fun submitList(list: List<Any>) {
        // The diff is computed against the current items before setItems replaces them.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, list))
        setItems(list)
        diffResult.dispatchUpdatesTo(this)
    }
}
