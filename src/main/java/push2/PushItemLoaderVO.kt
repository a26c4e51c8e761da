/*
 * Loading placeholder for a push item at url. Its attachment is an error entry for that url.
 */
package push2

import app.media.BannerItem
import app.media.MediaLoader

data class PushItemLoaderVO(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem {

    override val attachment get() = PushItemErrorVO(url)
}
