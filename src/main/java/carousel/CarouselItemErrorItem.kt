package carousel

import app.media.Attachment
import app.media.BannerItem

/**
 * Error entry for a single carousel item.
 */
data class CarouselItemErrorItem(
    override val url: String
) : Attachment, BannerItem {

    /**
     * Every read returns a new loader for the same url, with isLoading false.
     */
    override val loader: CarouselItemLoader
        get() = CarouselItemLoader(url)
}
