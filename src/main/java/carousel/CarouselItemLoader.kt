/*
 * A carousel entry keyed by its url and a mutable loading flag, and compared on both; each read of
 * attachment builds a new CarouselItemErrorItem for that url.
 */
package carousel

import app.media.BannerItem
import app.media.MediaLoader

class CarouselItemLoader(override val url: String, override var isLoading: Boolean = false) : MediaLoader, BannerItem {
    override val attachment: CarouselItemErrorItem
        get() = CarouselItemErrorItem(url)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselItemLoader) return false
        if (url != other.url) return false
        if (isLoading != other.isLoading) return false

        return true
    }

    /**
     * The url hash is multiplied by 31, then 1 is added while loading and 0 otherwise, so hashing
     * agrees with equals.
     */
    override fun hashCode() = 31 * url.hashCode() + if (isLoading) 1 else 0

    override fun toString() = "CarouselItemLoaderVO(url=$url, isLoading=$isLoading)"
}
