/*
 * Keeps ErrorViewHolder's behaviour and changes only the layout, to the info-block error layout.
 */
package info.model

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

class InfoBlockErrorViewHolder(parent: ViewGroup) :
    ErrorViewHolder(parent) {
    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_info_block_error
}
