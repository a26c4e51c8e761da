package carousel

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Placeholder row shown while a carousel block's content is loading.
 */
class CarouselBlockLoaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_carousel_block_loader
}
