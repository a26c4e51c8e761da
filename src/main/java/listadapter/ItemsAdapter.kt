/*
 * Renders a RecyclerView list of mixed items. Each item class is registered in typeStore with the
 * view holder constructor that draws it, and item clicks reach the listener given to ItemAdapter.
 * New lists are applied through a DiffUtil diff against the current items.
 */
package listadapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.ui.items.LineDividerVO
import app.ui.items.LineDividerViewHolder
import app.ui.items.TitleSubtitleVO
import app.ui.items.TitleSubtitleViewHolder
import app.ui.items.UppercaseHeaderVO
import app.ui.items.UppercaseHeaderViewHolder
import diffing.ItemDiffCallback
import feed.ListItem
import listitems.AutoPaymentItem
import listitems.DividerViewHolder
import listitems.ExpandableItem
import listitems.ExpandableItemViewHolder
import listitems.MailActionItem
import listitems.PaymentSuccessItem
import listitems.PaymentSuccessViewHolder
import listitems.SpaceViewHolder
import recycler.ItemAdapter

class ItemsAdapter(listener: ((ListItem, Bundle) -> Unit)) :
    ItemAdapter(listener) {

    init {
        // Each item type is paired with the constructor of its view holder
        typeStore.register(ExpandableItem::class to ::ExpandableItemViewHolder)
        typeStore.register(TitleSubtitleVO::class to ::TitleSubtitleViewHolder)
        typeStore.register(UppercaseHeaderVO::class to ::UppercaseHeaderViewHolder)
        typeStore.register(PaymentSuccessItem::class to ::PaymentSuccessViewHolder)
        typeStore.register(LineDividerVO::class to ::LineDividerViewHolder)
        typeStore.register(AutoPaymentItem::class to ::DividerViewHolder)
        typeStore.register(MailActionItem::class to ::SpaceViewHolder)
    }

    /**
     * Replaces the list with animated row changes rather than a full refresh.
     */
    fun submitItems(items: List<ListItem>) {
        // The diff must be computed from this.items before setItems replaces them, otherwise old
        // and new would be the same list. calculateDiff runs synchronously on the calling thread.
        val diffResult = DiffUtil.calculateDiff(
            ItemDiffCallback(this.items, items))
        setItems(items)
        // Dispatched after setItems so the insert, remove and move notifications match the data
        // that binding will read.
        diffResult.dispatchUpdatesTo(this)
    }

}
