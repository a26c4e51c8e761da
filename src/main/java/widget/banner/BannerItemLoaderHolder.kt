/*
 * Loader cell that binds nothing; it only supplies the banner item loader layout.
 */
package widget.banner

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class BannerItemLoaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes override val layoutId: Int = R.layout.item_widget_banner_item_loader
}
