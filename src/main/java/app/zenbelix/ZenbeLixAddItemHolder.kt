/*
 * Binds one add-item row: the title with an optional color, a subtitle that is hidden when blank,
 * an icon, and an add button that reports through the analytics tracker. Views are looked up once
 * per holder and reused on every bind, so each bind must overwrite or clear what the previous item
 * left.
 */
package app.zenbelix

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.media.bindAddButton
import app.media.bindIcon
import deeplink.DeeplinkTarget
import recycler.TypedLayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import ru.rostaxes.android.R.id as ViewIds

class ZenbeLixAddItemHolder(
        parent: ViewGroup
) : TypedLayoutViewHolder<ZenbeLixItemAddVO>(parent) {

    override val layoutId: Int = R.layout.item_widget_info_horizontal_add_item

    /**
     * Fetched from the app component once per holder and handed to bindAddButton on every bind.
     */
    private val appService: AnalyticsTracker = App.appComponent.analyticsTracker()

    private val titleView = findView<TextView>(ViewIds.tvTitle)
    private val subtitleView = findView<TextView>(ViewIds.tvSubtitle)
    private val iconView = findView<ImageView>(ViewIds.ivIcon)

    private fun setTitle(title: String?, textColor: Int?) {
        titleView.text = title
        // A null color leaves the text color as it was.
        textColor?.let { titleView.setTextColor(it) }
    }

    private fun setSubtitle(subtitle: String?, textColor: Int?) {
        // Null, empty and whitespace-only subtitles all hide the view, so it takes no space.
        if (subtitle.isNullOrBlank()) {
            subtitleView.visibility = View.GONE
        } else {
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
            textColor?.let { subtitleView.setTextColor(it) }
        }
    }

    override fun bind(item: ZenbeLixItemAddVO) {
        setTitle(item.title, item.textColor)
        setSubtitle(item.subtitle, item.subtitleTextColor)
        iconView.bindIcon(item.icon)
        bindAddButton(appService, item, item.title, item.action)
        // Only items whose action starts with the DeeplinkTarget.ADD_INN action set this tag;
        // other items clear it.
        if (item.action.startsWith(DeeplinkTarget.ADD_INN.action)) {
            itemView.tag = DeeplinkTarget.ADD_INN.viewTag
        } else {
            // Needed because a recycled holder would otherwise keep the tag set for an earlier
            // item.
            itemView.tag = null
        }
    }

}
