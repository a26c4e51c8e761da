package app.feed.items

import androidx.recyclerview.widget.f_2

class ListDiffCallback(
    private val oldItems: List<Any>,
    private val newItems: List<Any>,
) : f_2.b_2() {
    override fun e() = oldItems.size

    override fun d() = newItems.size

    /**
     * Matches only when equals() holds for the two elements.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]

    /**
     * Any two elements of the same runtime class match here.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].javaClass == newItems[newItemPosition].javaClass
}
