package carousel

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

/**
 * Error cell for a single carousel item.
 */
class CarouselItemErrorHolder(parent: ViewGroup) : ErrorViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_carousel_item_error
}
