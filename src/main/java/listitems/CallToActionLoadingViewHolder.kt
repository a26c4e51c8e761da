/*
 * Row holder that only supplies the call-to-action loading layout and adds no binding of its own.
 */
package listitems

import android.view.ViewGroup
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class CallToActionLoadingViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int
        get() = R.layout.item_call_to_action_loading
}
