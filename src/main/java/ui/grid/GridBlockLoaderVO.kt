/*
 * Marks a grid block being loaded by url; its attachment property builds the matching error item.
 */
package ui.grid

import app.media.BannerItem
import app.media.MediaLoader

data class GridBlockLoaderVO(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem {

    override val attachment: GridBlockErrorVO
        get() = GridBlockErrorVO(url = url)
}
