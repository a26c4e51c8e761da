/*
 * Shows payment and prepay rows in one adapter. The init block maps each item model class to the
 * constructor of its view holder. updateItems swaps in a new list and tells the adapter which rows
 * were inserted, removed, moved or changed, so the list does not have to redraw every row.
 */
package settings.adapter

import androidx.recyclerview.widget.DiffUtil
import app.ui.items.DividerVO
import app.ui.items.ShadowViewHolder
import app.ui.items.UppercaseHeaderViewHolder
import app.ui.items.UppercaseHeaderVO
import diffing.ItemDiffCallback
import prepay.DebtCautionHolder
import prepay.DebtPaymentStateHolder
import prepay.InfoRowHolder
import prepay.PaymentDetailsHolder
import prepay.PaymentSourceHolder
import prepay.PrepayFinalSumHolder
import prepay.PrepayHeaderHolder
import prepay.PrepayRequisiteHolder
import prepay.SelectableDebtHolder
import payment.DebtCautionItem
import payment.DebtPaymentState
import payment.InfoRow
import payment.PaymentDetails
import payment.PaymentSource
import prepay.items.PrepayFinalSum
import prepay.items.PrepayHeader
import prepay.items.PrepayRequisite
import payment.SelectableDebtItem
import recycler.ItemAdapter

class TypeHeaderAdapter(listener: (Any, Int) -> Unit) : ItemAdapter(listener) {

    // Each item model type is bound to the view holder that renders it
    init {
        typeStore.register(PaymentDetails::class to ::PaymentDetailsHolder)
        typeStore.register(UppercaseHeaderVO::class to ::UppercaseHeaderViewHolder)
        typeStore.register(DebtPaymentState::class to ::DebtPaymentStateHolder)
        typeStore.register(InfoRow::class to ::InfoRowHolder)
        typeStore.register(PaymentSource::class to ::PaymentSourceHolder)
        typeStore.register(PrepayHeader::class to ::PrepayHeaderHolder)
        typeStore.register(DebtCautionItem::class to ::DebtCautionHolder)
        typeStore.register(PrepayFinalSum::class to ::PrepayFinalSumHolder)
        typeStore.register(SelectableDebtItem::class to ::SelectableDebtHolder)
        // Dividers are drawn by the shadow holder rather than by a holder of their own.
        typeStore.register(DividerVO::class to ::ShadowViewHolder)
        typeStore.register(PrepayRequisite::class to ::PrepayRequisiteHolder)
    }

    /**
     * DiffUtil.calculateDiff runs on the calling thread, so a long list is compared wherever
     * updateItems is called.
     */
    fun updateItems(items: List<Any>) {
        // The diff must be taken against this.items before setItems replaces it. If the new list
        // were on both sides, no changes would be found.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        // This is dispatched only after setItems, so rebinding after each insert, removal or move
        // reads rows from the new list.
        diffResult.dispatchUpdatesTo(this)
    }

    companion object

}
