/*
 * Describes one grid block: two optional backgrounds, a title, an optional subtitle and color, and
 * its cells. withItems returns a copy with new cells.
 */
package ui.grid

import app.media.BannerItem
import app.media.ItemsHolder

data class GridBlockVO(
    val background1: Int?,
    val background2: Int?,
    val title: String,
    val subtitle: String?,
    val textColor: Int?,
    override val items: List<Any>
) : ItemsHolder, BannerItem {

    override fun withItems(items: List<Any>) = copy(items = items)
}
