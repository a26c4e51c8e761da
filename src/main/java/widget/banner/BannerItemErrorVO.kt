/*
 * Failed banner item whose loader is a new, idle BannerItemLoaderVO for the same URL.
 */
package widget.banner

import app.media.Attachment
import app.media.BannerItem

data class BannerItemErrorVO(
    override val url: String
) : Attachment, BannerItem {
    override val loader: BannerItemLoaderVO
        get() = BannerItemLoaderVO(url)
}
