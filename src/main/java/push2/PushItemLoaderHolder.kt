/*
 * Loading row for a push item, defined only by its layout.
 */
package push2

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PushItemLoaderHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_widget_push_item_loader
}
