package feature.galmelor

import app.media.BannerItem
import app.media.Titled
import ru.syredex.android.feed.widget.base.WidgetText

/**
 * Every field is nullable, so consumers must handle a policy widget with any part absent.
 */
data class GalmelorPolicyItemVO(
    val title: WidgetText?,
    val secondTitle: WidgetText?,
    val imageTopLeft: String?,
    val plates: List<String>?,
    val backgroundColor: String?,
    val isShowSettingsIcon: Boolean?,
    val isShowCloseWidgetIcon: Boolean?,
    val isShowAddCarPolicyIcon: Boolean?,
    val eventCloseWidgetClicked: String?,
    val eventWidgetShown: String?,
    override val event: String?
) : BannerItem, Titled
