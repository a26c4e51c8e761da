/*
 * Binds ExpandableItem rows by first setting the item's right arrow from its expanded flag, then
 * letting the two-icon base bind. Both entry points lead here, so the arrow is refreshed on every
 * bind.
 */
package listitems

import android.view.ViewGroup
import app.ui.items.TwoIconsItem
import app.ui.items.TwoIconsViewHolder
import ru.rostaxes.android.R

class ExpandableItemViewHolder(parent: ViewGroup) : TwoIconsViewHolder(parent) {

    override fun bind(data: Any) {
        bindExpandable(data as ExpandableItem)
    }

    /**
     * Overridden so that base-class calls also update the arrow; any other item type throws here.
     */
    override fun bindTwoIcons(item: TwoIconsItem) {
        bindExpandable(item as ExpandableItem)
    }

    fun bindExpandable(item: ExpandableItem) {
        // Right arrow reflects the expanded state
        item.rightIconRes = if (item.isExpanded) {
            R.drawable.ic_arrow_up
        } else {
            R.drawable.ic_arrow_down
        }

        // Calls the base version directly, which avoids looping back into the override above.
        super.bindTwoIcons(item)
    }
}
