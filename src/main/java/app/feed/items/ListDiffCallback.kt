/*
 * Lets DiffUtil compare two lists of mixed objects. Items of the same runtime class count as the
 * same item, and equals decides whether their contents changed.
 */
package app.feed.items

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass
}
