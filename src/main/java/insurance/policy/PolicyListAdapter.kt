/*
 * Replaces the adapter's items and dispatches the DiffUtil changes between the old and new lists.
 */
package insurance.policy

import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import recycler.ItemAdapter

class PolicyListAdapter : ItemAdapter() {
    fun submitItems(items: List<Any>) {
        // The diff must be taken before setItems; afterwards, the old and new lists would be the
        // same.
        val diffResult = DiffUtil
            .calculateDiff(
                ItemDiffCallback(
                    oldItems = this.items,
                    newItems = items
                )
            )

        setItems(items)

        diffResult
            .dispatchUpdatesTo(this)
    }
}
