/*
 * Binds an InfoItemAddVO into one grid cell: title, optional subtitle, icon, click handling and a
 * view tag. bind(Any) casts the item and forwards it to the typed bind, which sets each part in
 * turn.
 */
package info.model

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.media.bindWidgetClick
import app.media.loadImage
import deeplink.DeeplinkTarget
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class AddItemViewHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_info_add_item

    /**
     * Holds the app component's analytics tracker, which is handed to bindWidgetClick on every
     * bind.
     */
    private val imageLoader = App.component().analyticsTracker()
    private val titleView: TextView = findView(R.id.tvTitle)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)
    private val iconView: ImageView = findView(R.id.ivIcon)

    /**
     * Any item that is not an InfoItemAddVO throws ClassCastException here; InfoBlockAdapter
     * registers only that class for this holder.
     */
    override fun bind(item: Any) = bind(item as InfoItemAddVO)

    private fun bindSubtitle(subtitleText: String?, subtitleColor: Int?) {
        // Null, empty or whitespace-only text hides the subtitle with GONE, so it takes no space;
        // for example, " " is hidden.
        val text = subtitleText?.takeIf { it.isNotBlank() }
        if (text != null) {
            subtitleView.text = text
            subtitleView.visibility = View.VISIBLE
            // A null colour leaves the recycled view's last colour in place, so an earlier item's
            // colour can carry over.
            subtitleColor?.also { subtitleView.setTextColor(it) }
        } else {
            subtitleView.visibility = View.GONE
        }
    }

    private fun bindTitle(titleText: String?, titleColor: Int?) {
        titleView.text = titleText
        // As with the subtitle, a null colour keeps the previous one; a null title shows empty
        // text.
        titleColor?.also { titleView.setTextColor(it) }
    }

    fun bind(item: InfoItemAddVO) {
        bindTitle(item.title, item.textColor)
        bindSubtitle(item.subtitle, item.subtitleTextColor)
        iconView.loadImage(item.icon, null, null, null)
        bindWidgetClick(imageLoader, item, item.title, item.action)

        // The view gets ADD_INN's viewTag only when this check of item.action against ADD_INN's
        // action passes; otherwise the tag is cleared.
        DeeplinkTarget.ADD_INN.takeIf { item.action.contains(it.action, false) }
            ?.let { itemView.setTag(it.viewTag) } ?: itemView.setTag(null)
    }

}
