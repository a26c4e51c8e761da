/*
 * Binds a SavedSbpVO to a row with the fixed SBP logo and the bank's name, highlights the row when
 * it is selected, and reports taps to the owner callback with an empty bundle.
 */
package app.prepay.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IconTitleItemBinding
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * ViewHolder для сохранённых банков для оплаты по СБП в выборе способа оплаты.
 */
class SavedSbpViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_prepay_saved_card

    private val binding: IconTitleItemBinding = IconTitleItemBinding.bind(itemView)

    override fun bind(item: Any) {
        val savedSbp = item as SavedSbpVO

        binding.root.setBackgroundResource(if (savedSbp.isSelected) R.drawable.bg_card_item else R.color.base_white)
        // The icon is always the SBP logo; only the title changes from bank to bank.
        binding.ivIcon.setImageResource(R.drawable.ic_sbp_logo)
        binding.tvTitle.setText(savedSbp.bank.bankName)
        // A TextView must be selected for marquee ellipsizing to scroll, if its layout turns
        // marquee on.
        binding.tvTitle.isSelected = true

        itemView.setOnClickListener { onSavedSbpClick(savedSbp, it) }
    }

    private fun onSavedSbpClick(item: SavedSbpVO, view: View) {
        // If owner is set call event to it
        owner?.invoke(item, Bundle.EMPTY)
    }
}
