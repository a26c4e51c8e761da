/*
 * Shows the grid block loader layout, overriding only the layout id.
 */
package ui.grid

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class GridBlockLoaderHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_grid_block_loader
}
