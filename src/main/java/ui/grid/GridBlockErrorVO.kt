/*
 * Marks a failed grid block by url; its loader property builds a fresh loader for it.
 */
package ui.grid

import app.media.Attachment
import app.media.BannerItem

data class GridBlockErrorVO(
    override val url: String
) : Attachment, BannerItem {

    override val loader: GridBlockLoaderVO
        get() = GridBlockLoaderVO(url = url)
}
