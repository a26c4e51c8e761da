/*
 * Holder that inflates the push item loader layout, the same layout PushItemLoaderHolder uses.
 */
package push2

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PushLoaderHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_widget_push_item_loader
}
