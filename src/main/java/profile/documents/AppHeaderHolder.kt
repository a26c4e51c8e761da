/*
 * A row that shows a single title string. The adapter is expected to pass an AppHeaderItem, and
 * any other type fails the cast in bind.
 */
package profile.documents

import android.view.ViewGroup
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

internal class AppHeaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_app_header

    private val titleView: TextView = findView(R.id.tvTitle)

    override fun bind(item: Any) {
        bindItem(item as AppHeaderItem)
    }

    fun bindItem(item: AppHeaderItem) {
        titleView.text = item.title
    }
}
