/*
 * Loading item for a URL; isLoading is mutable, and attachment builds a new InfoBlockErrorVO.
 */
package info.model

import app.media.BannerItem
import app.media.MediaLoader

data class InfoBlockLoaderVO(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem {
    override val attachment get() = InfoBlockErrorVO(url)
}
