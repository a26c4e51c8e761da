/*
 * Error row for this widget, differing from its base only in the layout it inflates.
 */
package app.zenbelix

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

class ZenbeLixErrorHolder(
        parent: ViewGroup
) : ErrorViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_info_horizontal_item_error
}
