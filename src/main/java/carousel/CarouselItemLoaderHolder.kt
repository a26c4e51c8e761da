package carousel

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Placeholder cell shown while a single carousel item is loading.
 */
class CarouselItemLoaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_carousel_item_loader
}
