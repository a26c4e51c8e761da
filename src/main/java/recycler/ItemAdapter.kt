/*
 * RecyclerView adapter that keeps a plain list of items and forwards each adapter callback to an
 * ItemTypeStore, which maps each item's class to a view type and a holder factory. Subclasses
 * register their types, callers fill the list, and the optional scope is passed to the store as
 * each ItemView's owner.
 */
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemAdapter(
    scope: Function2<*, *, *>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val typeStore = ItemTypeStore(scope)
    /** The type registry under the name subclasses register their holder factories with. */
    val factories: ItemTypeStore get() = typeStore
    val items: MutableList<Any> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemView.ItemViewHolder = typeStore.createViewHolder(parent, viewType)

    /**
     * Replaces the list's contents without calling any notify method, so the RecyclerView sees the
     * change only after the caller notifies it.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Throws NoSuchElementException when the item's class has no registered type.
     */
    override fun getItemViewType(position: Int): Int = typeStore.getViewType(items[position])

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        typeStore.bindItem(holder, items[position])
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        typeStore.onViewDetached(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        typeStore.onViewRecycled(holder)
    }
}
