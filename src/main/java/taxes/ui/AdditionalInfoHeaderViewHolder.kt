/*
 * Binds an expandable "additional info" header whose arrow shows the item's expanded state and
 * whose taps flip that state and notify the owner.
 */
package taxes.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import app.inject.animateVisibility
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class AdditionalInfoHeaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_additional_info_header

    private val arrowView: ImageView = findView(R.id.ivArrow)

    override fun bind(item: Any) {
        bindItem(item as AdditionalInfoHeaderVo)
    }

    fun bindItem(item: AdditionalInfoHeaderVo) {
        // The arrow drawable is chosen only here, from the current state; a tap does not swap it
        // until the next bind.
        val arrowId = if (item.isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        arrowView.setImageResource(arrowId)
        itemView.setOnClickListener {
            // The expanded flag lives on the item itself, not in the holder, so it survives
            // rebinding.
            item.isExpanded = !item.isExpanded
            arrowView.animateVisibility(item.isExpanded)
            owner?.invoke(item, Bundle.EMPTY)
        }
    }

}
