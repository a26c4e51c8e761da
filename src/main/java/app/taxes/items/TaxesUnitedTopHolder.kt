/*
 * Binds a top-part row through a generated view binding. The row shows the balance status text in
 * its color resource, a status icon and a title. All values come straight from the item, and the
 * click handler is replaced on each bind.
 */
package app.taxes.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ext.setTextColorRes
import app.ui.binding.TaxesUnitedTopPartBinding
import recycler.BindingItemView

/**
 * Binds TaxesUnitedTopPartVO2. A tap on the whole row reports the item with an empty bundle,
 * without a position.
 */
class TaxesUnitedTopHolder(parent: ViewGroup) : BindingItemView<TaxesUnitedTopPartBinding>(parent) {

    /**
     * Inflated without attaching to the parent. The parent only supplies layout params.
     */
    override fun createBinding(parent: ViewGroup): TaxesUnitedTopPartBinding {
        return TaxesUnitedTopPartBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) {
        bindItem(item as TaxesUnitedTopPartVO2)
    }

    fun bindItem(item: TaxesUnitedTopPartVO2) = item.run {
        binding.tvBalanceStatus.run {
            text = item.balanceStatus
            setTextColorRes(item.balanceStatusColorRes)
        }
        binding.tvTitle.text = item.title
        binding.ivBalanceStatus.setImageResource(item.balanceStatusIconRes)

        binding.root.setOnClickListener { owner?.invoke(item, Bundle.EMPTY) }
    }
}
