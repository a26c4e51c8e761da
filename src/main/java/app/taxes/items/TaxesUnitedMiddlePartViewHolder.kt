/*
 * Renders the middle part of a united tax item through view binding. bind casts the item to
 * TaxesUnitedMiddlePartVO, sets the main text and the optional label, and makes the whole row
 * clickable. A click forwards the model with Bundle.EMPTY to owner, so a listener can tell this
 * click apart only by the model's class.
 */
package app.taxes.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.inject.setTextOrHide
import app.ui.binding.TaxesUnitedMiddlePartBinding
import recycler.BindingItemView

class TaxesUnitedMiddlePartViewHolder(parent: ViewGroup) : BindingItemView<TaxesUnitedMiddlePartBinding>(parent) {

    override fun createBinding(parent: ViewGroup): TaxesUnitedMiddlePartBinding {
        // Inflated without attaching to parent, as RecyclerView adds the item view itself.
        return TaxesUnitedMiddlePartBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) {
        val vo = item as TaxesUnitedMiddlePartVO
        bindMiddlePart(vo)
    }

    fun bindMiddlePart(item: TaxesUnitedMiddlePartVO) {
        with(binding){
            tv1.text = item.text1
            tvLabel.setTextOrHide(item.textLabel)
            // Rebinding replaces the listener, so the click always carries the current item.
            root.setOnClickListener { v -> onItemClick(v, this@TaxesUnitedMiddlePartViewHolder, item) }
        }
    }

    companion object {
        private fun onItemClick(v: View, holder: TaxesUnitedMiddlePartViewHolder, item: TaxesUnitedMiddlePartVO) {
            holder.owner?.invoke(item, Bundle.EMPTY)
        }

    }
}
