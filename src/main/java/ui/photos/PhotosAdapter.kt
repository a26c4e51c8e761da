/*
 * A RecyclerView adapter that pairs each item class with the constructor of its view holder in
 * typeStore, so rows for organizations, transport entries, headers and dividers can share one
 * list. updateItems swaps in a new list and sends only the changes computed by DiffUtil, not a
 * full refresh.
 */
package ui.photos

import androidx.recyclerview.widget.DiffUtil
import app.organization.adapter.AddTransportHeaderHolder
import app.organization.adapter.AddTransportHeaderItem
import app.organization.adapter.AddTransportHolder
import app.organization.adapter.AddTransportItem
import app.organization.adapter.CompactOrganizationHolder
import app.organization.adapter.CompactOrganizationItem
import app.organization.adapter.FullscreenOrganizationHolder
import app.organization.adapter.FullscreenOrganizationItem
import app.organization.adapter.TransportHolder
import app.organization.adapter.TransportVO
import diffing.ItemDiffCallback
import fines.list.DividerItem
import fines.list.DividerViewHolder
import recycler.ItemAdapter

class PhotosAdapter(listener: Function2<Any, Any, Unit>) : ItemAdapter(listener) {

    init {
        typeStore.register(CompactOrganizationItem::class to ::CompactOrganizationHolder)
        typeStore.register(FullscreenOrganizationItem::class to ::FullscreenOrganizationHolder)
        typeStore.register(AddTransportItem::class to ::AddTransportHolder)
        typeStore.register(AddTransportHeaderItem::class to ::AddTransportHeaderHolder)
        typeStore.register(DividerItem::class to ::DividerViewHolder)
        typeStore.register(TransportVO::class to ::TransportHolder)
    }

    fun updateItems(items: List<Any>) {
        // Order matters here. The diff must be computed against the old this.items before setItems
        // replaces them, and the updates are dispatched afterwards so the item count seen by the
        // RecyclerView matches the new list. DiffUtil runs synchronously on the calling thread.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
