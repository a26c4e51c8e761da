package app.zenbelix

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Declares only its layout, so the layout alone shows the loading state.
 */
class ZenbeLixLoaderHolder(
        parent: ViewGroup
) : LayoutViewHolder<ZenbeLixBlockLoaderVO>(parent) {

    override val layoutRes: Int = R.layout.item_widget_info_horizontal_item_loader
}
