package app.zenbelix

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

/**
 * ZenbeLixAdapter uses this for item errors; its layout is shared with
 * ZenbeLixErrorHolder.
 */
class ZenbeLixErrorHolderAlt(
        parent: ViewGroup
) : ErrorViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_info_horizontal_item_error
}
