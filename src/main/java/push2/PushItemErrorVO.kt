/*
 * Error entry for a url. Its loader gives a new loading placeholder for the same url.
 */
package push2

import app.media.Attachment
import app.media.BannerItem

data class PushItemErrorVO(
    override val url: String
) : Attachment, BannerItem {

    override val loader get() = PushItemLoaderVO(url)
}
