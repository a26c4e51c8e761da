/*
 * Pairs each list item class with the holder constructor for it, and replaces the shown list with
 * a computed diff so only changed rows are notified.
 */
package ui.organization

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import app.ui.items.UppercaseHeaderVO
import app.ui.items.UppercaseHeaderViewHolder
import app.feed.items.ListDiffCallback
import recycler.ItemAdapter

internal class OrganizationAdapter(
    listener: (Any, Bundle) -> Unit
) : ItemAdapter(listener) {

    init {
        factories.add(SearchResultItem::class to ::SearchResultHolder)
        factories.add(EmptyListItem::class to ::EmptyListHolder)
        factories.add(NotFoundVO::class to ::NotFoundHolder)
        factories.add(ErrorItem::class to ::ErrorHolder)
        factories.add(UppercaseHeaderVO::class to ::UppercaseHeaderViewHolder)
        factories.add(DividerItem::class to ::DividerHolder)
    }

    fun submitItems(items: List<Any>) {
        // The diff must be computed against the current items before setItems replaces them, then
        // dispatched so the notifications describe the move to the new list.
        val diffUtil = ListDiffCallback(this.items, items)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        setItems(items)
        diffResult.dispatchUpdatesTo(this)
    }

    companion object

}
