/*
 * Loading placeholder for a push block. Its attachment is an error entry for the same url.
 */
package push2

import app.media.BannerItem
import app.media.MediaLoader

data class PushBlockLoaderVO(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem {

    override val attachment get() = PushItemErrorVO(url)
}
