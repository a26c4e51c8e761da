/*
 * Binds a SpaceVO as a colored spacer: height comes from its size dimension, and width stays as it
 * was.
 */
package app.ui.items

import android.view.ViewGroup
import adapter.delegate.LayoutDelegate
import app.inject.getColorCompat
import ru.rostaxes.android.R

class EdgeAdapterDelegate(parent: ViewGroup) : LayoutDelegate(parent) {

  override val layoutRes: Int = R.layout.item_app_edge

  override fun bind(any: Any) {
    with(any as SpaceVO) {
      // Here h holds the width and w the new height.
      val h = itemView.layoutParams.width
      val w = itemView.resources.getDimensionPixelSize(size)
      itemView.setBackgroundColor(itemView.context.getColorCompat(color))
      itemView.layoutParams = ViewGroup.LayoutParams(h, w)
    }
  }
}
