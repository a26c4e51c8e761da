/*
 * Supplies DiffUtil with list sizes and item comparisons: matching runtime classes count as the
 * same item, and equals() decides whether its contents changed.
 */
package diffing

import androidx.recyclerview.widget.DiffUtil

/**
 * [ItemDiffCallback] provides methods (used by DiffUtil) to check if items were changed.
 */
class ItemDiffCallback(private val oldItems: List<Any>, private val newItems: List<Any>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * Any two items of one class match, so DiffUtil may pair them as moved or updated entries.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass
}
