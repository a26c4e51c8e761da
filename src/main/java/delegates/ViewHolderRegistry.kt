/*
 * Maps two item classes to their holder constructors in the inherited type store when constructed.
 */
package delegates

import app.ui.items.HorizontalSpaceVO
import app.ui.items.HorizontalSpaceViewHolder
import items.DelegateItem
import items.PrimaryItemHolder
import recycler.ItemAdapter

class ViewHolderRegistry : ItemAdapter() {

  init {
    typeStore += DelegateItem::class to ::PrimaryItemHolder
    typeStore += HorizontalSpaceVO::class to ::HorizontalSpaceViewHolder
  }
}
