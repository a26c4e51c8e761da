/*
 * Shows the fixed move-to-paid label from a string resource and sends event 3 to owner when the
 * row is tapped.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.rostaxes.android.R

class MoveToPaidHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_move_to_paid

    private val moveToPaidView = findView<TextView>(R.id.tvMoveToPaid)

    override fun bind(data: Any) {
        // The bound item is never read, so every row of this type looks and acts the same.
        moveToPaidView.setText(R.string.tax_details_button_move_to_paid)
        itemView.setOnClickListener { handleClick(it) }
    }

    private companion object {

        fun MoveToPaidHolder.handleClick(view: View) {
            // Event code 3 with an empty bundle
            owner?.invoke(3, Bundle.EMPTY)
        }
    }
}
