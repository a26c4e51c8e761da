/*
 * Header row of the notification settings list; the title view is looked up once at construction
 * and each bind only sets its text from the item's title.
 */
package app.notifications

import android.view.ViewGroup
import android.widget.TextView
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class GlobalHeaderViewHolder constructor(parent: ViewGroup) :
    TypedLayoutViewHolder<GlobalHeaderItem>(parent) {
    private val titleView: TextView

    init {
        titleView = findView(R.id.tvTitle) as TextView
    }

    override val layoutId: Int get() {
        return R.layout.item_notifications_settings_global_header
    }

    override fun bind(item: GlobalHeaderItem) {
        titleView.setText(item.title)
    }
}
