/*
 * Loading entry for a whole carousel block.
 */
package carousel

import app.media.BannerItem
import app.media.MediaLoader

data class CarouselBlockLoaderItem(
    override val url: String,
    override var isLoading: Boolean = false
) : MediaLoader, BannerItem {

    /**
     * Each read builds a new error entry for that url.
     */
    override val attachment: CarouselBlockErrorItem
        get() = CarouselBlockErrorItem(url = url)
}
