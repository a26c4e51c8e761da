/*
 * Holds the display data for one policy banner item: two titles, a top-left image, plates, a
 * background colour, three icon visibility flags and event names.
 */
package feature.galmelor

import app.media.BannerItem
import app.media.Titled
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget

/**
 * Every field is nullable, so readers must handle an absent value; title and event override
 * members of BannerItem and Titled.
 */
data class GalmelorPolicyItemVO(
    override val title: WidgetText?,
    val secondTitle: WidgetText?,
    val imageTopLeft: String?,
    val plates: List<GalmelorPolicyItemWidget.Plate>?,
    val backgroundColor: String?,
    val isShowSettingsIcon: Boolean?,
    val isShowCloseWidgetIcon: Boolean?,
    val isShowAddCarPolicyIcon: Boolean?,
    val eventCloseWidgetClicked: String?,
    val eventWidgetShown: String?,
    override val event: String?
) : BannerItem, Titled
