/*
 * Marks a grid cell being loaded by url; its attachment property builds the matching error item.
 */
package ui.grid

import app.media.BannerItem
import app.media.MediaLoader

data class GridItemLoaderVO(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem  {

    override val attachment: GridItemErrorVO
        get() = GridItemErrorVO(url = url)
}
