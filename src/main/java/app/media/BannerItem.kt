package app.media

/**
 * Marks a row of the feed's widgets (banners, cards, grid and carousel items, their loaders and
 * errors). [event] is the analytics event the widget reports; rows without one keep null.
 */
interface BannerItem {
    val event: String?
        get() = null
}
