/*
 * Tells DiffUtil how an old and a new feed list relate. Rows count as the same item when their
 * content is equal, and as unchanged when their value is also equal.
 */
package feed

import androidx.recyclerview.widget.DiffUtil

class FeedDiffCallback(
    private val oldList: List<ListItem>,
    private val newList: List<ListItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = this.oldList.size

    override fun getNewListSize(): Int = this.newList.size

    /**
     * Called first, and areContentsTheSame only runs for pairs that pass this check.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        this.oldList[oldItemPosition]
            .content
            .equals(this.newList[newItemPosition].content)


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        this.oldList[oldItemPosition]
            .value.equals(this.newList[newItemPosition].value)
}
