/*
 * Tells DiffUtil how two item lists differ: rows match by runtime class alone and count as
 * unchanged only when they are equal and of one of the four known item types.
 */
package app.zenbelix

import androidx.recyclerview.widget.DiffUtil

internal class ZenbeLixDiffCallback(
        private val oldList: List<Any>,
        private val newList: List<Any>
) : DiffUtil.Callback() {

    /**
     * Identity is the class, so old [ItemVO a, AddVO] against new [ItemVO b, AddVO] pairs position
     * 0 with 0 and, since a != b, reports a change there rather than a remove and insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem::class.java == newItem::class.java
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        if (oldItem::class.java != newItem::class.java) return false

        // Any other type always counts as changed, so its rows are rebound on every bind.
        return when {
            oldItem is ZenbeLixItemVO && newItem is ZenbeLixItemVO -> oldItem == newItem
            oldItem is ZenbeLixItemAddVO && newItem is ZenbeLixItemAddVO -> oldItem == newItem
            oldItem is ZenbeLixItemLoaderVO && newItem is ZenbeLixItemLoaderVO -> oldItem == newItem
            oldItem is ZenbeLixItemErrorVO && newItem is ZenbeLixItemErrorVO -> oldItem == newItem
            else -> false
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

}
