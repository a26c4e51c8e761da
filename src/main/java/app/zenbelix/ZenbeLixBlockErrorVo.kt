/*
 * Error state for a whole block, holding only its url; each read of loader builds a new loading
 * state for that url.
 */
package app.zenbelix

import app.media.Attachment
import app.media.BannerItem

data class ZenbeLixBlockErrorVO(
        override val url: String
) : Attachment, BannerItem {

    override val loader: ZenbeLixBlockLoaderVO
        get() = ZenbeLixBlockLoaderVO(url)

}
