/*
 * Error entry for a whole carousel block.
 */
package carousel

import app.media.Attachment
import app.media.BannerItem

data class CarouselBlockErrorItem(
    override val url: String
) : Attachment, BannerItem {

    /**
     * Each read builds a new loader with the same url.
     */
    override val loader: CarouselBlockLoaderItem
        get() = CarouselBlockLoaderItem(url = url)
}
