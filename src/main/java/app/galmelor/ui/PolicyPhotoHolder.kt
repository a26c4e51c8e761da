/*
 * Binds an add-photo item that, when tapped, sends its Insurer item with an empty bundle to the
 * owner callback, if one is set; bind throws if given anything else.
 */
package app.galmelor.ui

import android.os.Bundle
import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PolicyPhotoHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_add_policy_photo

  override fun bind(o: Any) {
    bindItem((o as Insurer))
  }

  fun bindItem(item: Insurer) {
    itemView.setOnClickListener { owner?.invoke(item, Bundle.EMPTY) }
  }
}
