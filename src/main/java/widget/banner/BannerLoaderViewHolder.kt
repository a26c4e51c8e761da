/*
 * Declares only the loader layout resource for a list row and overrides no binding.
 */
package widget.banner

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class BannerLoaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    @LayoutRes override val layoutId: Int = R.layout.item_widget_banner_item_loader

}
