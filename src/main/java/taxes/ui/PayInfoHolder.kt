/*
 * Shows a title and description from a TaxesUnitedPayInfoVO through view binding. Taps on the root
 * view send the item to the owner callback with an empty Bundle.
 */
package taxes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TaxesPayInfoItemBinding
import recycler.BindingItemView

class PayInfoHolder(parent: ViewGroup) : BindingItemView<TaxesPayInfoItemBinding>(parent) {

    override fun createBinding(parent: ViewGroup): TaxesPayInfoItemBinding {
        // attachToRoot false lets parent supply layout params without adding the view to it.
        return TaxesPayInfoItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) = bindItem(item as TaxesUnitedPayInfoVO)

    fun bindItem(item: TaxesUnitedPayInfoVO) {
        binding.tvTitle.text = item.title
        binding.tvDescription.text = item.description
        binding.root.setOnClickListener { onPayInfoClick(item, it) }
    }

    private fun onPayInfoClick(item: TaxesUnitedPayInfoVO, view: View) {
        owner?.invoke(item, Bundle.EMPTY)
    }
}
