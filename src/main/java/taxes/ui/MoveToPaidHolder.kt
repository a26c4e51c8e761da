/*
 * Renders one row with a button from a MoveToPaidVO. A tap anywhere on the row sends the item to
 * the owner callback, if one is set, with an empty Bundle; the listener is set on itemView, not on
 * the button.
 */
package taxes.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class MoveToPaidHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_move_to_paid

    private val button: Button = findView(R.id.btn)

    override fun bind(item: Any) = bindItem(item as MoveToPaidVO)

    fun bindItem(item: MoveToPaidVO) {
        // A null textResId falls back to the default move-to-paid label.
        button.setText(item.textResId ?: R.string.tax_details_button_move_to_paid)
        itemView.setOnClickListener { onMoveClick(item, it) }
    }

    private fun onMoveClick(item: MoveToPaidVO, view: View) {
        owner?.invoke(item, Bundle.EMPTY)
    }
}
