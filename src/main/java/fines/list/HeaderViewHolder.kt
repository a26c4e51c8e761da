/*
 * Fills an uppercase header row from a HeaderVO: the title, the text colour resolved from its
 * resource id, and the row background taken from its colour resource.
 */
package fines.list

import android.view.ViewGroup
import android.widget.TextView
import app.inject.getColorCompat
import app.inject.setBackgroundColorRes
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class HeaderViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<HeaderVO>(parent) {
    override val layoutId = R.layout.item_app_uppercase_header

    private val titleView = findView<TextView>(R.id.tvTitle)

    override fun bind(item: HeaderVO) {
        titleView.text = item.title
        titleView.setTextColor(context.getColorCompat(item.textColor))
        itemView.setBackgroundColorRes(item.backgroundColor)
    }
}
