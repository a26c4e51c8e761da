/*
 * Renders the two-button bottom part of a united tax item and reports presses to owner. Each
 * report carries a Bundle whose click_tax_united_action entry says which button was pressed.
 * bindItem fills the labels and icons and replaces both listeners on every bind. The first button
 * plays a short icon animation and notifies only from that animation's callback, while the second
 * notifies at once.
 */
package app.taxes.items

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.inject.resetRotation
import app.inject.setImageResOrHide
import app.inject.animateVisibility
import app.ui.binding.TaxesUnitedBottomPartBinding
import recycler.BindingItemView
import ru.syredex.android.taxes.list.adapter.TaxesListAdapter.ClickTaxUnitedAction

class TaxesUnitedViewHolder(parent: ViewGroup) : BindingItemView<TaxesUnitedBottomPartBinding>(parent) {

    override fun createBinding(parent: ViewGroup): TaxesUnitedBottomPartBinding {
        return TaxesUnitedBottomPartBinding.inflate(LayoutInflater.from(context), parent, false)
    }

    override fun bind(item: Any) {
        val vo = item as TaxesUnitedBottomPartVO
        bindItem(vo)
    }

    fun bindItem(item: TaxesUnitedBottomPartVO) {
        with(binding) {
            tvButton1.text = item.textButton1
            llButton1.setOnClickListener { v -> onFirstButtonClicked(v, this@TaxesUnitedViewHolder, item) }
            // Runs on every bind, before the icon is set, so a recycled view starts from a reset
            // rotation.
            ivButton1.resetRotation()
            ivButton1.setImageResOrHide(item.button1IconRes)
            llButton2.setOnClickListener { v -> onSecondButtonClicked(v, this@TaxesUnitedViewHolder, item) }
            tvButton2.text = item.textButton2
            ivButton2.setImageResOrHide(item.button2IconRes)
        }
    }

    /**
     * Does nothing when owner is null. Both buttons send the same model, so the listener must read
     * ARG_ACTION to tell them apart.
     */
    private fun notifyClick(item: TaxesUnitedBottomPartVO, action: ClickTaxUnitedAction) {
        owner?.invoke(item, bundleOf(
            ARG_ACTION to action
        ))
    }

    companion object {
        private const val ARG_ACTION = "click_tax_united_action"
        /**
         * Duration passed to animateVisibility; the first button's notification waits for this
         * animation.
         */
        private const val BLINK_TIME = 100L

        private fun onFirstButtonClicked(
            v: View,
            holder: TaxesUnitedViewHolder,
            item: TaxesUnitedBottomPartVO) {
            // The notification is passed as the animateVisibility callback, not sent right away.
            holder.binding.ivButton1.animateVisibility(true, duration = BLINK_TIME) {
                holder.notifyClick(item, ClickTaxUnitedAction.FIRST_BUTTON)
            }
        }

        private fun onSecondButtonClicked(
            v: View,
            holder: TaxesUnitedViewHolder,
            item: TaxesUnitedBottomPartVO) {
            holder.notifyClick(item, ClickTaxUnitedAction.SECOND_BUTTON)
        }
    }
}
