/*
 * Error item for a URL; its loader getter builds a new InfoBlockLoaderVO for that URL.
 */
package info.model

import app.media.Attachment
import app.media.BannerItem

data class InfoBlockErrorVO(override val url: String): Attachment, BannerItem {
    override val loader get() = InfoBlockLoaderVO(url)
}
