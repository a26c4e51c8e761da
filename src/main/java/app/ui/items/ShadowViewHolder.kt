/*
 * Holder for a fixed shadow layout; it overrides no bind method.
 */
package app.ui.items

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class ShadowViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

  override val layoutId: Int = R.layout.item_app_shadow
}
