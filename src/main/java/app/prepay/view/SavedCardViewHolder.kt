/*
 * Binds a SavedCardVO to a row with its icon and title, highlights the row when it is selected,
 * and reports taps to the owner callback with an empty bundle.
 */
package app.prepay.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IconTitleItemBinding
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * ViewHolder для отображения сохраненных карт.
 */
class SavedCardViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    /**
     * Reuses the item_prepay_card layout that CardViewHolder uses, through the same
     * IconTitleItemBinding.
     */
    override val layoutId: Int = R.layout.item_prepay_card

    private val binding: IconTitleItemBinding = IconTitleItemBinding.bind(itemView)

    override fun bind(item: Any) {
        val savedCard = item as SavedCardVO

        binding.root.setBackgroundResource(if (savedCard.isSelected) R.drawable.bg_card_item else R.color.base_white)
        binding.ivIcon.setImageResource(savedCard.iconResId)
        binding.tvTitle.setText(savedCard.title)

        // The listener receives the whole SavedCardVO, so transactionId reaches it even though
        // nothing here displays that value.
        itemView.setOnClickListener { onSavedCardClick(savedCard, it) }
    }

    private fun onSavedCardClick(item: SavedCardVO, view: View) {
        // If owner is set call event to it
        owner?.invoke(item, Bundle.EMPTY)
    }
}
