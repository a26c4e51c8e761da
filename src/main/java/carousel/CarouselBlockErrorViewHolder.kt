package carousel

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

/**
 * Shows a whole carousel block whose content failed, using the block-level error layout.
 */
class CarouselBlockErrorViewHolder(parent: ViewGroup) : ErrorViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_carousel_block_error
}
