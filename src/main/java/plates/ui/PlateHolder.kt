/*
 * Shows a PlateItem's plate text in the btnAction view of the action-button layout and reports
 * taps on the row to the owner callback, passing an empty Bundle.
 */
package plates.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PlateHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_action_btn
    private val plateView = itemView.findViewById<TextView>(R.id.btnAction)

    override fun bind(item: Any) {
        // Unchecked cast: an item that is not a PlateItem throws ClassCastException.
        bind(item as PlateItem)
    }

    fun bind(item: PlateItem) {
        plateView.text = item.plate
        itemView.setOnClickListener {
            owner?.invoke(item, Bundle.EMPTY)
        }
    }
}
