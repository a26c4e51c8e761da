/*
 * Binds a TitleVO into a header row: an icon from iconResId tinted with iconTintColor, and text
 * from titleResId. It sets no click listener and sends nothing to owner.
 */
package app.zennero

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapter.delegate.LayoutDelegate
import app.inject.setImageTintRes
import ru.rostaxes.android.R

class TitleHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_title
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val titleView: TextView = findView(R.id.tvTitle)

    override fun bind(item: Any) {
        item as TitleVO

        iconView.setImageResource(item.iconResId)
        iconView.setImageTintRes(item.iconTintColor)
        titleView.setText(item.titleResId)
    }

}
