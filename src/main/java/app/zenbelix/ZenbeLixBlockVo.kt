/*
 * Block of mixed items; withItems returns a copy with the list replaced and leaves the original
 * unchanged.
 */
package app.zenbelix

import app.media.BannerItem
import app.media.ItemsHolder

data class ZenbeLixBlockVO(
        override var items: List<Any>
) : ItemsHolder, BannerItem {

    override fun withItems(value: List<Any>) = copy(items = value)
}
