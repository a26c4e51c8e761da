/*
 * Block of grid items; withItems returns a copy with the new items and leaves this one unchanged.
 */
package info.model

import app.media.BannerItem
import app.media.ItemsHolder

data class InfoBlockVO(
    override var items: List<Any>
) : ItemsHolder, BannerItem {
    override fun withItems(items: List<Any>) = copy(items = items)
}
