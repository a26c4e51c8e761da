/*
 * Card error item whose loader is a new loader item with the same url.
 */
package card

import app.media.Attachment
import app.media.BannerItem

data class CardItemErrorVO(
    override val url: String
): Attachment, BannerItem {

    override val loader: CardItemLoaderVO
        get() = CardItemLoaderVO(url)

}
