/*
 * Binds a slim banner row. The list's untyped item is cast to BannerSlimItemVO, drawn into the
 * icon-title binding, and given a click handler that reports an analytics event.
 */
package widget.banner

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.media.bindBanner
import app.media.bindWidgetClick
import app.ui.binding.IconTitleBinding
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class BannerSlimViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    @LayoutRes override val layoutId: Int = R.layout.item_widget_banner_slim_item

    private val binding = IconTitleBinding.bind(itemView)
    private val analytics = App.appComponent().analyticsManager()

    override fun bind(item: Any) {
        // The cast throws ClassCastException if any other item type reaches this holder.
        val model = item as BannerSlimItemVO
        bindItem(model)
    }

    fun bindItem(item: BannerSlimItemVO) {
        binding.bindBanner(context, item)

        // The title text is passed as the widget type, and the event label string is read from
        // resources on each bind.
        bindWidgetClick(
            analyticsManager = analytics,
            item = item,
            widgetType = item.title?.text,
            action = item.action,
            eventName = item.event,
            eventParams = mapOf(
                "label" to context.getString(R.string.event_feed_widget_click_item)
            )
        )
    }

}
