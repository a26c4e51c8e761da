/*
 * Card loading placeholder; attachment builds a new error item with the same url.
 */
package card

import app.media.BannerItem
import app.media.MediaLoader

data class CardItemLoaderVO (
    override val url: String,
    override var isLoading: Boolean = false
): MediaLoader, BannerItem {

    override val attachment: CardItemErrorVO get() {
        return CardItemErrorVO(url)
    }
}
