/*
 * Marks a failed grid cell by url; its loader property builds a fresh loader for it.
 */
package ui.grid

import app.media.Attachment
import app.media.BannerItem

data class GridItemErrorVO(
    override val url: String
) : Attachment, BannerItem {

    override val loader: GridItemLoaderVO
        get() = GridItemLoaderVO(url = url)
}
