/*
 * Loader row typed to block loaders, adding nothing to its base class but the layout it inflates.
 */
package app.zenbelix

import android.view.ViewGroup
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class ZenbeLixLoaderHolder(
        parent: ViewGroup
) : TypedLayoutViewHolder<ZenbeLixBlockLoaderVO>(parent) {

    override val layoutId: Int = R.layout.item_widget_info_horizontal_item_loader
}
