/*
 * Loads an icon from IconVO's url into the image view, fitted and center-cropped, and tints it
 * when a colour string is given.
 */
package screen

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import adapter.delegate.LayoutDelegate
import app.inject.setImageTintColor
import ru.syredex.android.common.app.App
import ru.syredex.android.main.popup.adapter.IconVO
import ru.rostaxes.android.R

class IconViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_icon

    private val iconView = findView<ImageView>(R.id.ivIcon)

    override fun bind(item: Any) {
        val iconVO = item as IconVO
        val color = iconVO.color?.let { Color.parseColor(it) }

        App.appComponent().imageLoader().load(iconVO.url).fit().centerCrop().into(iconView)

        // Without a colour the tint is cleared, so a reused holder does not keep the previous
        // item's tint.
        color?.let { iconView.setImageTintColor(it) }
            ?: run { iconView.imageTintList = null }
    }
}
