package widget.banner

import app.media.BannerItem
import app.media.ItemsHolder

data class BannerBlockVO(
        override var items: List<Any>
) : ItemsHolder, BannerItem {
    /**
     * Returns a copy holding the new list; this instance keeps its own.
     */
    override fun withItems(items: List<Any>): BannerBlockVO = copy(items = items)
}
