/*
 * Immutable data for one slim banner row: title and subtitle texts, left image, right icon, two
 * background values, a required click action, an optional analytics event and a shadow size.
 */
package widget.banner

import app.media.BannerItem
import app.media.Titled
import ru.syredex.android.feed.widget.base.WidgetText

data class BannerSlimItemVO(
    override val title: WidgetText?,
    val subtitle: WidgetText?,
    val imageLeft: String?,
    val iconRight: String?,
    val background1: Int?,
    val background2: Int?,
    val action: String,
    override val event: String?,
    val shadowSize: Int?
) : BannerItem, Titled
