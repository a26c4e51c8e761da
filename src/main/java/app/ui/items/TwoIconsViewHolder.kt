/*
 * Abstract holder that binds any TwoIconsItem: the title, both icons with their optional tints,
 * and a click that reports the item to owner.
 */
package app.ui.items

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.inject.setImageTintRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

abstract class TwoIconsViewHolder(parent: ViewGroup) :
  LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_with_two_icons

  override fun bind(item: Any) {
    bindTwoIcons(item as TwoIconsItem)
  }

  open fun bindTwoIcons(item: TwoIconsItem) {
    itemView.setOnClickListener {
      // With no owner the click does nothing; the item is sent with an empty Bundle.
      owner?.invoke(item, Bundle.EMPTY)
    }
    titleView.text = item.title
    leftIconView.run {
      setImageResource(item.leftIconRes)
      // A null tint makes no tint call, so a reused view keeps its earlier tint.
      item.leftTint?.let { setImageTintRes(it) }
    }
    rightIconView.run {
      setImageResource(item.rightIconRes)
      item.rightTint?.let { setImageTintRes(it) }
    }
  }

  private val titleView = findView(R.id.tvTitle) as TextView

  private val leftIconView = findView(R.id.ivLeftIcon) as ImageView

  private val rightIconView = findView(R.id.ivRightIcon) as ImageView

}
