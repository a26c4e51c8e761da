/*
 * Renders the top part of a united tax item. bind casts the item to TaxesUnitedTopPartVO and
 * writes its text into one TextView, with no click handling.
 */
package app.taxes.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ItemTaxesBannerSingleTextBinding
import recycler.BindingItemView

class TaxesUnitedTopPartViewHolder(parent: ViewGroup) : BindingItemView<ItemTaxesBannerSingleTextBinding>(parent) {

    override fun createBinding(parent: ViewGroup): ItemTaxesBannerSingleTextBinding {
        return ItemTaxesBannerSingleTextBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) {
        // A model of any other class throws ClassCastException here.
        val vo = item as TaxesUnitedTopPartVO
        bindText(vo)
    }

    fun bindText(item: TaxesUnitedTopPartVO) {
        binding.tv.setText(item.text)
    }
}
