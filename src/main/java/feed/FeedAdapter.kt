/*
 * Lets a RecyclerView show a feed of mixed item types. At construction it records in typeStore
 * which view-holder constructor serves each item class, and updateItems later swaps the backing
 * list and tells RecyclerView what changed. Callers should build the DiffResult from the list the
 * adapter currently holds, because updateItems discards that list before dispatching.
 */
package feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import fines.list.AdditionalAccrualFineVO as AdditionalAccrualFine
import fines.list.AdditionalAccrualFineViewHolder
import fines.list.AdditionalAccrualOrderVO as AdditionalAccrualOrder
import fines.list.AdditionalAccrualOrderViewHolder
import fines.list.AppRateValueItem
import fines.list.AppRateViewHolder
import fines.list.AppRatePromptItem
import fines.list.AppShareViewHolder
import fines.list.BaseItem
import fines.list.ContextOfferViewHolder
import fines.list.ContextOfferVO
import fines.list.DeleteFineVO
import fines.list.DeleteOrderVO as DeleteOrderItem
import fines.list.DeleteOrderViewHolder
import fines.list.DividerItem
import fines.list.DividerViewHolder
import fines.list.EmptyFinesByDlItem
import fines.list.EmptyFinesViewHolder
import fines.list.EmptyItem
import fines.list.EmptyPayableViewHolder
import fines.list.EmptyStsViewHolder
import fines.list.HeaderVO as HeaderItem
import fines.list.HeaderViewHolder
import fines.list.LoadingItem
import fines.list.LoadingViewHolder
import fines.list.MissingStsNumberItem
import fines.list.MovedToOrderFineVO as MovedToOrderFineItem
import fines.list.NotPaidFineVO
import fines.list.NotPaidFineViewHolder
import fines.list.NotPaidFineViewHolder2
import fines.list.NotPaidOrderVO as NotPaidOrder
import fines.list.PaidFineVO as PaidFineItem
import fines.list.PaidFineViewHolder
import fines.list.PaidFineViewHolder2
import fines.list.PaidFineViewHolder3
import fines.list.PaidOrderVo
import fines.list.PaidOrderViewHolder
import fines.list.TransportErrorViewHolder
import recycler.ItemAdapter

/**
 * The listener is handed to ItemAdapter and is called with the item and the arguments of the click.
 */
class FeedAdapter(listener: (item: Any, args: Bundle) -> Unit) :
    ItemAdapter(listener) {
    /**
     * Each of the 19 entries pairs an item class with a view-holder constructor reference, and
     * every holder appears once. The pairing is by class, not by name: NotPaidOrderVO renders with
     * NotPaidFineViewHolder2, and AppRateValueItem renders with TransportErrorViewHolder.
     */
    init {
        typeStore.register(AppRatePromptItem::class to ::AppRateViewHolder)
        typeStore.register(BaseItem::class to ::AppShareViewHolder)
        typeStore.register(ContextOfferVO::class to ::ContextOfferViewHolder)
        typeStore.register(DeleteFineVO::class to ::PaidFineViewHolder2)
        typeStore.register(DeleteOrderItem::class to ::DeleteOrderViewHolder)
        typeStore.register(DividerItem::class to ::DividerViewHolder)
        typeStore.register(EmptyFinesByDlItem::class to ::EmptyFinesViewHolder)
        typeStore.register(EmptyItem::class to ::EmptyPayableViewHolder)
        typeStore.register(LoadingItem::class to ::LoadingViewHolder)
        typeStore.register(MissingStsNumberItem::class to ::EmptyStsViewHolder)
        typeStore.register(NotPaidFineVO::class to ::NotPaidFineViewHolder)
        typeStore.register(NotPaidOrder::class to ::NotPaidFineViewHolder2)
        typeStore.register(PaidFineItem::class to ::PaidFineViewHolder3)
        typeStore.register(PaidOrderVo::class to ::PaidOrderViewHolder)
        typeStore.register(HeaderItem::class to ::HeaderViewHolder)
        typeStore.register(AppRateValueItem::class to ::TransportErrorViewHolder)
        typeStore.register(AdditionalAccrualFine::class to ::AdditionalAccrualFineViewHolder)
        typeStore.register(AdditionalAccrualOrder::class to ::AdditionalAccrualOrderViewHolder)
        typeStore.register(MovedToOrderFineItem::class to ::PaidFineViewHolder)
    }

    /**
     * Replaces the list in place, then notifies. With a DiffResult, RecyclerView receives
     * fine-grained insert, remove, move and change events. With null, it falls back to a full
     * rebind, for example when no diff was computed.
     */
    fun updateItems(result: DiffUtil.DiffResult?, newItems: List<ListItem>) {
        items.clear()
        items.addAll(newItems)

        // The list must already hold newItems here, because dispatched updates make RecyclerView
        // rebind positions by reading items.
        result?.dispatchUpdatesTo(this) ?: notifyDataSetChanged()
    }

    companion object
}
