/*
 * Describes one grid cell: a title, optional colors and image url, an action string and an
 * optional event.
 */
package ui.grid

import app.media.BannerItem
import app.media.Titled

data class GridItemVO(
    override val title: String,

    val textColor: Int?,

    val image: String?,

    val imageColor: Int?,

    val action: String,

    override val event: String?
) : BannerItem, Titled
