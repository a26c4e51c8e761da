/*
 * Error cell for a banner item that reuses ErrorViewHolder and supplies only its own layout.
 */
package widget.banner

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

class BannerItemErrorHolder(parent: ViewGroup) : ErrorViewHolder(parent) {
    @LayoutRes override val layoutId: Int = R.layout.item_widget_banner_item_error
}
