/*
 * Loading state for a whole block; attachment builds an error state with the same url and drops
 * isLoading.
 */
package app.zenbelix

import app.media.BannerItem
import app.media.MediaLoader

data class ZenbeLixBlockLoaderVO(
        override val url: String,
        override var isLoading: Boolean = false
) : MediaLoader, BannerItem {
    override val attachment: ZenbeLixBlockErrorVO
        get() = ZenbeLixBlockErrorVO(url)
}
