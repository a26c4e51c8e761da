/*
 * Binds a group header row by setting its title text through a generated view binding.
 */
package taxes.ui

import android.view.ViewGroup
import app.ui.binding.ItemTaxesUnitedDetailsGroupHeaderBinding
import android.view.LayoutInflater
import recycler.BindingItemView

class TitleViewHolder(parent: ViewGroup) : BindingItemView<ItemTaxesUnitedDetailsGroupHeaderBinding>(parent) {

    override fun createBinding(parent: ViewGroup): ItemTaxesUnitedDetailsGroupHeaderBinding =
            ItemTaxesUnitedDetailsGroupHeaderBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bind(item: Any) {
        // Items that are not a TitleItem throw ClassCastException.
        bindTitle(item as TitleItem)
    }

    fun bindTitle(item: TitleItem) {
        with(binding) {
            textView.text = item.title
        }
    }

}
