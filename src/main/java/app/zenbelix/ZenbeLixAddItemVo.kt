package app.zenbelix

import app.media.BannerItem
import app.media.Titled

/**
 * Immutable data for one add-item row; title and action are required, while the colors, subtitle,
 * icon and event may be null.
 */
data class ZenbeLixItemAddVO(
        override val title: String,
        val textColor: Int?,
        val subtitle: String?,
        val subtitleTextColor: Int?,
        val icon: String?,
        val action: String,
        override val event: String?
) : BannerItem, Titled
