/*
 * Binds a section header row with an icon resource and a title from a SectionHeaderVo. It sets no
 * click listener, so it never calls the owner callback.
 */
package taxes.ui

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class SectionHeaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_section_header

    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)

    override fun bind(item: Any) = bindItem(item as SectionHeaderVo)

    fun bindItem(item: SectionHeaderVo) {
        iconView.setImageResource(item.iconRes)
        titleView.text = item.title
    }
}
