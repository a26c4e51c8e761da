package selectable

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Shows a [SelectableItem] as a tab with the title of its case; a tap reports the item to the
 * adapter's listener.
 */
class SelectableItemViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_selectable_tab

    override fun bind(item: Any) {
        val selectableItem = item as SelectableItem
        val title = findView<TextView>(R.id.tvTitle)
        title.setText(selectableItem.type.textRes)
        title.isSelected = selectableItem.selected
        itemView.setOnClickListener { owner?.invoke(selectableItem, Bundle.EMPTY) }
    }
}
