/*
 * A push block of items. withItems builds a new block rather than changing this one.
 */
package push2

import app.media.BannerItem
import app.media.ItemsHolder

data class PushBlockVO(
    override var items: List<Any>
) : ItemsHolder, BannerItem {

    override fun withItems(items: List<Any>) = PushBlockVO(items)
}
