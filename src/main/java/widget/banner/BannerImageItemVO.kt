/*
 * Image banner data in which title just returns event. Because promo is declared in the body, copy
 * and equals ignore it.
 */
package widget.banner

import app.media.BannerItem
import app.media.Titled

data class BannerImageItemVO(
        val imageUrl: String?,
        val eridText: String?,
        val eridTextColor: Int?,
        val action: String,
        override val event: String?,
) : BannerItem, Titled {

    var promo: Boolean = false

    override val title: String?
        get() = event
}
