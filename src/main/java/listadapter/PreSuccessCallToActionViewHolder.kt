/*
 * Call-to-action view holder that keeps its parent's behaviour and only swaps in the pre-success
 * layout resource.
 */
package listadapter

import android.view.ViewGroup
import listitems.CallToActionViewHolder
import ru.rostaxes.android.R

class PreSuccessCallToActionViewHolder(parent: ViewGroup) : CallToActionViewHolder(parent){
    override val layoutId: Int
        get() =
            R.layout.item_call_to_action_pre_success
}
