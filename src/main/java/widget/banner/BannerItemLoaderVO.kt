/*
 * Loading banner item for a URL. Its attachment is a BannerItemErrorVO with the same URL, so each
 * converts to the other.
 */
package widget.banner

import app.media.BannerItem
import app.media.MediaLoader

data class BannerItemLoaderVO(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem {
    override val attachment: BannerItemErrorVO
        get() = BannerItemErrorVO(url)
}
