/*
 * Inflates TaxesUnitedBillBinding and fills the title, amount and optional label from a
 * TaxesUnitedBillVO. A click anywhere on the row hands the item to the owner callback with an
 * empty bundle.
 */
package app.taxes.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import app.inject.setTextOrHide
import app.ui.binding.TaxesUnitedBillBinding
import recycler.BindingItemView

class TaxesUnitedBillViewHolder(parent: ViewGroup) : BindingItemView<TaxesUnitedBillBinding>(parent) {
    override fun createBinding(parent: ViewGroup): TaxesUnitedBillBinding {
        return TaxesUnitedBillBinding
            .inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) {
        // The cast fails unless the adapter hands this holder a TaxesUnitedBillVO.
        bindItem(item as TaxesUnitedBillVO)
    }

    @UiThread private fun onClick(clickListener: (Any, Bundle) -> Unit, item: TaxesUnitedBillVO, v: View) {
        // Unlike the header row, no position or extras are passed; the item alone identifies the
        // click.
        clickListener.invoke(item, Bundle.EMPTY)
    }

    fun bindItem(item: TaxesUnitedBillVO) {
        binding.tvTitle.text = item.title
        binding.tvAmount.text = item.amount
        binding.tvLabel.setTextOrHide(item.labelText)
        // The listener is attached only if an owner exists at bind time, and it captures that
        // owner.
        owner?.let { clickListener ->
            binding.root.setOnClickListener { v ->  onClick(clickListener, item, v) }
        }
    }
}
