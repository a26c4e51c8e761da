/*
 * Renders one row that holds a card option and an SBP option side by side from a CardAndSbpVO.
 * Taps on either half go to the owner callback with a flag that says which half was picked.
 */
package app.prepay.view

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.SbpCardBinding
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class CardAndSbpViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_prepay_card_and_sbp

    private val binding: SbpCardBinding = SbpCardBinding.bind(itemView)

    override fun bind(item: Any) {
        val cardAndSbpVO = item as CardAndSbpVO

        // When isSelected is true, the card half gets the bg_card_item highlight and the SBP half
        // stays plain white. The next line applies the inverse, so exactly one half is
        // highlighted.
        binding.cardBinding.root.setBackgroundResource(if (cardAndSbpVO.isSelected) R.drawable.bg_card_item else R.color.base_white)
        binding.sbpBinding.root.setBackgroundResource(if (cardAndSbpVO.isSelected) R.color.base_white else R.drawable.bg_card_item)

        // The listeners are set again on every bind, so they capture the VO now bound rather than
        // one from a recycled position.
        binding.cardBinding.root.setOnClickListener { onSelectCardClick(cardAndSbpVO, it) }
        binding.sbpBinding.root.setOnClickListener { onSelectSbpClick(cardAndSbpVO, it) }
    }

    /**
     * Both handlers send the same item, with is_card_selected set to true here and to false in the
     * SBP handler. The listener must read that key to tell which half was tapped.
     */
    private fun onSelectCardClick(item: CardAndSbpVO, view: View) {
        // If owner is set call event to it
        owner?.invoke(
            item,
            bundleOf("is_card_selected" to true),
        )
    }

    private fun onSelectSbpClick(item: CardAndSbpVO, view: View) {
        // If owner is set call event to it
        owner?.invoke(
            item,
            bundleOf("is_card_selected" to false),
        )
    }
}
