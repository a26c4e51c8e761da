/*
 * Turns a SpaceVO into a fixed-width horizontal gap whose width comes from the size_m dimension.
 */
package app.prepay.view

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * ViewHolder горизонтального отступа в выборе способа оплаты.
 */
class SpaceViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_app_horizontal_space

    override fun bind(item: Any) {
        val spaceVO = item as SpaceVO

        val layoutParams = itemView.layoutParams
        val viewSpe = itemView.resources.getDimensionPixelSize(R.dimen.size_m)

        // New params replace the inflated ones and keep only their height. Plain
        // ViewGroup.LayoutParams carry no margins.
        itemView.layoutParams = ViewGroup.LayoutParams(viewSpe, layoutParams.height)
    }

}
