/*
 * Error row for a push item. It reuses the shared error holder and supplies its own layout.
 */
package push2

import android.view.ViewGroup
import app.media.ErrorViewHolder
import ru.rostaxes.android.R

class PushItemErrorHolder(
    parent: ViewGroup
) : ErrorViewHolder(parent) {

    override val layoutId = R.layout.item_widget_push_item_error
}
