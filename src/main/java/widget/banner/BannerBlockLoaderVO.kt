package widget.banner

import app.media.BannerItem
import app.media.MediaLoader

data class BannerBlockLoaderVO(
        override val url: String,
        override var isLoading: Boolean = false
) : MediaLoader, BannerItem {
    /**
     * Each read returns a new BannerItemErrorVO with the same url.
     */
    override val attachment: BannerItemErrorVO
        get() = BannerItemErrorVO(url)
}
