/*
 * Binds an UppercaseHeaderVO: sets the title text and its color, and paints the whole row with the
 * background color resource.
 */
package app.ui.items

import android.view.ViewGroup
import android.widget.TextView
import app.inject.getColorCompat
import app.inject.setBackgroundColorRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class UppercaseHeaderViewHolder(parent: ViewGroup) :
  LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_app_uppercase_header

  override fun bind(item: Any) {
    bindHeader(item as UppercaseHeaderVO)
  }

  fun bindHeader(item: UppercaseHeaderVO) {
    titleView.text = item.title
    // Colors are resource ids resolved on each bind.
    titleView.setTextColor(context.getColorCompat(item.textColor))
    itemView.setBackgroundColorRes(item.backgroundColor)
  }

  private val titleView = findView(R.id.tvTitle) as TextView
}
