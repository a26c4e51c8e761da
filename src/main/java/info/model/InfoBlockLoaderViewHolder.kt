/*
 * Shows a fixed loader layout; it relies on LayoutViewHolder for everything else and sets only the
 * layout id.
 */
package info.model

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class InfoBlockLoaderViewHolder(parent: ViewGroup) :
    LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_info_block_loader
}
