/*
 * Binds a HorizontalSpaceVO as a colored gap whose width comes from its size dimension while the
 * current height is kept.
 */
package app.ui.items

import android.view.ViewGroup
import adapter.delegate.LayoutDelegate
import app.inject.getColorCompat
import ru.rostaxes.android.R

class HorizontalSpaceAdapterDelegate(parent: ViewGroup) :
  LayoutDelegate(parent) {

  override val layoutRes: Int = R.layout.item_app_horizontal_space

  override fun bind(any: Any) {
    with(any as HorizontalSpaceVO) {
      itemView.setBackgroundColor(itemView.context.getColorCompat(color))
      val h = itemView.layoutParams.height
      val w = itemView.resources.getDimensionPixelSize(size)
      // A size that resolves to 24px gives a 24px-wide item.
      itemView.layoutParams = ViewGroup.LayoutParams(w, h)
    }
  }
}
