package carousel

import app.media.BannerItem
import app.media.ItemsHolder

/**
 * A horizontal block of carousel items (CarouselItemVO, their loaders and errors).
 */
data class CarouselBlockItem(
    override val items: List<Any>
) : ItemsHolder, BannerItem {

    /**
     * Only the items change.
     */
    override fun withItems(items: List<Any>) = copy(items = items)
}
