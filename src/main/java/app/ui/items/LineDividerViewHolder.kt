/*
 * Binds a LineDividerVO by setting the divider's left and right padding, keeping the top and
 * bottom padding as they were.
 */
package app.ui.items

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class LineDividerViewHolder(parent: ViewGroup) :
  LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_app_line_divider

  override fun bind(item: Any) {
    bindLineDivider(item as LineDividerVO)
  }

  fun bindLineDivider(item: LineDividerVO) {
    with(itemView) {
      // A null paddingRight sets the right padding to 0, not to its previous value.
      setPadding(
        resources.getDimensionPixelSize(item.paddingLeft),
        paddingTop,
        item.paddingRight?.let(resources::getDimensionPixelSize) ?: 0,
        paddingBottom,
      )
    }
  }
}
