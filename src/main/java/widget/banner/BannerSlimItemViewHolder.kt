/*
 * Error-style view holder that differs from ErrorViewHolder only by showing the slim banner item
 * layout.
 */
package widget.banner

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

class BannerSlimItemViewHolder(
        parent: ViewGroup
) : ErrorViewHolder(parent) {

    override val layoutId: Int
        get() = R.layout.item_widget_banner_slim_item

}
