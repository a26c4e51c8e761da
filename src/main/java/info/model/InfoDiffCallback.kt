/*
 * Tells DiffUtil how the old and new item lists relate. Two items are the same only when they
 * share a class and are equal as whole objects. Contents are compared by class alone, which always
 * holds once the identity check has passed.
 */
package info.model

import androidx.recyclerview.widget.DiffUtil

/**
 * Сравниваются целые объекты, а не поля id.
 * Внимание!! Необходимо учитывать это в моделях, рекомендуется в data-моделях переопределить equals, если его там нет.
 */
class InfoDiffCallback(
        private val oldList: List<Any>,
        private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * An item whose fields change, for example an InfoItemVO with a new title, counts as a
     * different item and is animated as a removal plus an insertion, not as a change.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isSameClass(oldItemPosition, newItemPosition)
            && equalItems(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = isSameClass(oldItemPosition, newItemPosition)

    private fun isSameClass(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition]::class.java == newList[newItemPosition]::class.java
    }

    private fun equalItems(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is InfoItemVO && newItem is InfoItemVO -> oldItem == newItem
            oldItem is InfoItemAddVO && newItem is InfoItemAddVO -> oldItem == newItem
            oldItem is InfoItemLoaderVO && newItem is InfoItemLoaderVO -> oldItem == newItem
            // Any other class falls through to here and is never matched, even when two objects
            // are equal.
            oldItem is InfoItemErrorVO && newItem is InfoItemErrorVO -> oldItem == newItem
            else -> false
        }
    }

}
