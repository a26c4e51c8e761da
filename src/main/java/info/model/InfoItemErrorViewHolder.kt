package info.model

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

/**
 * InfoBlockAdapter uses this for the grid cells that failed to load.
 */
class InfoItemErrorViewHolder(
        parent: ViewGroup
) : ErrorViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_info_item_error
}
