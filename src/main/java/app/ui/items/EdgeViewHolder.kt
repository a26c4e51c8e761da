/*
 * Holder version of the same spacer: bind casts to SpaceVO, then bindEdge paints its color and
 * sets the height from its size while keeping the width.
 */
package app.ui.items

import android.view.ViewGroup
import app.inject.getColorCompat
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class EdgeViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_app_edge

  override fun bind(item: Any) {
    bindEdge(item as SpaceVO)
  }

  fun bindEdge(item: SpaceVO) {
    // h is the width and w the height.
    val h = itemView.layoutParams.width
    val w = itemView.resources.getDimensionPixelSize(item.size)
    itemView.setBackgroundColor(itemView.context.getColorCompat(item.color))
    itemView.layoutParams = ViewGroup.LayoutParams(h, w)
  }
}
