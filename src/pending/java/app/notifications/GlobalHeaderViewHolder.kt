package app.notifications

import android.view.ViewGroup
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

internal class GlobalHeaderViewHolder constructor(parent: ViewGroup) :
    LayoutViewHolder<GlobalHeaderItem>(parent) {
    private val titleView: TextView

    init {
        // Looked up once at construction, so each rebind reuses the same view.
        titleView = findView(R.id.tvTitle) as TextView
    }

    override fun getLayoutId(): Int {
        return R.layout.item_notifications_settings_global_header
    }

    override fun bindItem(item: GlobalHeaderItem) {
        titleView.setText(item.title)
    }
}
