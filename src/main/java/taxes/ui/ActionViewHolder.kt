/*
 * Binds a header row showing a title and a right-hand icon, and reports a tap on the row to the
 * owner callback.
 */
package taxes.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.inject.animateVisibility
import app.inject.resetRotation
import app.ui.binding.TaxesDetailsHeaderBinding
import recycler.BindingItemView

class ActionViewHolder(parent: ViewGroup) : BindingItemView<TaxesDetailsHeaderBinding>(parent) {

    override fun createBinding(parent: ViewGroup): TaxesDetailsHeaderBinding =
            TaxesDetailsHeaderBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bind(item: Any) {
        // Items that are not a TaxesUnitedListHeaderVO throw ClassCastException here.
        bindAction(item as TaxesUnitedListHeaderVO)
    }

    fun bindAction(item: TaxesUnitedListHeaderVO) {
        with(binding) {
            titleText.text = item.title

            // Recycled holders keep view state, so resetRotation runs on every bind before the new
            // icon is set.
            rightImage.resetRotation()
            rightImage.setImageResource(item.iconRes)

            root.setOnClickListener {
                // The owner is notified from the lambda passed to animateVisibility, so the
                // callback depends on that helper running it.
                rightImage.animateVisibility(true, duration = 100L) {
                    owner?.invoke(item, Bundle.EMPTY)
                }
            }
        }
    }

}
