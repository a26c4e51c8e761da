/*
 * Holder version of the horizontal gap: bind casts to HorizontalSpaceVO, and bindHorizontalSpace
 * applies the color, then sets the width from size and keeps the height.
 */
package app.ui.items

import android.view.ViewGroup
import app.inject.getColorCompat
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class HorizontalSpaceViewHolder(parent: ViewGroup) :
  LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_app_horizontal_space

  override fun bind(item: Any) {
    bindHorizontalSpace(item as HorizontalSpaceVO)
  }

  fun bindHorizontalSpace(item: HorizontalSpaceVO) {
    itemView.setBackgroundColor(itemView.context.getColorCompat(item.color))
    // h is read before the layout params are replaced.
    val h = itemView.layoutParams.height
    val w = itemView.resources.getDimensionPixelSize(item.size)
    itemView.layoutParams = ViewGroup.LayoutParams(w, h)
  }
}
