/*
 * Shows an ActionItem's text on a single-button row and reports taps on the whole row to the owner
 * callback, passing an empty Bundle.
 */
package plates.ui

import android.os.Bundle
import android.view.ViewGroup
import app.ui.binding.SingleButtonBinding
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class ActionButtonHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_action_btn
    private val binding = SingleButtonBinding.bind(itemView)

    override fun bind(item: Any) {
        // Unchecked cast: an item that is not an ActionItem throws ClassCastException.
        bind(item as ActionItem)
    }

    fun bind(item: ActionItem) = with(binding) {
        button.text = item.text
        itemView.setOnClickListener {
            owner?.invoke(item, Bundle.EMPTY)
        }
    }
}
