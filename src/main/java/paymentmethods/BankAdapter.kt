/*
 * Recycler adapter that registers BankViewHolder for BankItem rows. updateItems computes the diff
 * while this.items still holds the old list, swaps in the new list, then dispatches only the
 * changes.
 */
package paymentmethods

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import recycler.ItemAdapter

class BankAdapter(listener: (item: Any, args: Bundle?) -> Unit) : ItemAdapter(listener) {

    init {
        typeStore.add(BankItem::class to ::BankViewHolder)
    }

    fun updateItems(items: List<BankItem>) {
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }
}
