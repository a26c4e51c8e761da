/*
 * A recycler adapter for payment screens. It pairs each payment item class with a view holder
 * constructor and replaces its list through a DiffUtil diff, so only changed rows are rebound.
 */
package listadapters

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

class PaymentAdapter(listener: (event: String, data: Any) -> Unit) : ItemAdapter(listener) {

    /**
     * This works the same way as in FineAdapter. The diff is computed against the current items on
     * the calling thread, then the list is replaced and the granular change notifications are
     * sent.
     */
    fun updateItems(newItems: List<ListItem>) {
        val diffCallback = ItemDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The list must be updated before dispatchUpdatesTo, because the notified positions index
        // into newItems.
        setItems(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Each register call pairs an item class with a view holder constructor reference.
     */
    init {
        typeStore.register(AutoPaymentItem::class to ::DividerViewHolder)
        typeStore.register(MailActionItem::class to ::SpaceViewHolder)
        typeStore.register(ExpandableItem::class to ::ExpandableItemViewHolder)
        typeStore.register(TitleSubtitleVO::class to ::TitleSubtitleViewHolder)
        typeStore.register(UppercaseHeaderVO::class to ::UppercaseHeaderViewHolder)
        typeStore.register(PaymentSuccessItem::class to ::PaymentSuccessViewHolder)
        typeStore.register(LineDividerVO::class to ::LineDividerViewHolder)
    }
}
