package app.prepay.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IconBackgroundBinding
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * ViewHolder для выбора действия для оплаты по СБП в выборе способа оплаты.
 */
class SbpViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_prepay_sbp

    private val binding: IconBackgroundBinding = IconBackgroundBinding.bind(itemView)

    override fun bind(item: Any) {
        val sbpVO = item as SbpVO

        binding.root.setBackgroundResource(if (sbpVO.isSelected) R.drawable.bg_card_item else R.color.base_white)

        // An empty bundle is sent because the VO type alone identifies the choice. The combined
        // card and SBP row needs a flag instead.
        itemView.setOnClickListener { onSbpClick(sbpVO, it) }
    }

    private fun onSbpClick(item: SbpVO, view: View) {
        // If owner is set call event to it
        owner?.invoke(item, Bundle.EMPTY)
    }
}
