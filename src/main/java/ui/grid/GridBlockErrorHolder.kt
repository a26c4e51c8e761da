/*
 * Shows the grid block error layout through ErrorViewHolder, overriding only the layout id.
 */
package ui.grid

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

class GridBlockErrorHolder(parent: ViewGroup) : ErrorViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_grid_block_error
}
