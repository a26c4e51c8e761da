/*
 * Binds a CardVO to a row, highlights the row when it is selected, and forwards taps on the whole
 * row to the owner callback with an empty bundle.
 */
package app.prepay.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IconTitleItemBinding
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class CardViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_prepay_card

    private val binding: IconTitleItemBinding = IconTitleItemBinding.bind(itemView)

    override fun bind(item: Any) {
        val cardVO = item as CardVO

        binding.root.setBackgroundResource(if (cardVO.isSelected) R.drawable.bg_card_item else R.color.base_white)

        itemView.setOnClickListener {
            onCardClick(cardVO, it)
        }
    }

    /**
     * Bundle.EMPTY carries no extras, so the listener can tell this row apart only by the CardVO
     * type.
     */
    private fun onCardClick(item: CardVO, view: View) {
        // If owner is set call event to it
        owner?.invoke(item, Bundle.EMPTY)
    }
}
