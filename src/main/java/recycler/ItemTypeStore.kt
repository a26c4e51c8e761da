/*
 * Registry that maps an item's exact class to a numeric view type and a factory for its ItemView.
 * The adapter asks it for an item's view type, then builds a holder for that number, then routes
 * bind, detach and recycle to the holder. Types must be registered before the adapter sees items
 * of that class.
 */
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.collection.ArrayMap
import java.util.NoSuchElementException
import kotlin.reflect.KClass

class ItemTypeStore(
    private val scope: Function2<*, *, *>?
) {

    private data class Item(val viewType: Int, val factory: (ViewGroup) -> ItemView)

    private val types = ArrayMap<KClass<*>, Item>()

    fun register(type: Pair<KClass<*>, (ViewGroup) -> ItemView>) {
        /**
         * The view type is the map size before the put, so A and B get 0 and 1. Registering A
         * again replaces it with type 2, and type 0 then no longer exists.
         */
        types.put(type.first, Item(viewType = types.size, factory = type.second))
    }

    /**
     * Same as [register].
     */
    fun add(type: Pair<KClass<*>, (ViewGroup) -> ItemView>) = register(type)

    /** Same as [register], for `factories += Item::class to { parent -> Holder(parent) }`. */
    operator fun plusAssign(type: Pair<KClass<*>, (ViewGroup) -> ItemView>) = register(type)

    /**
     * Same as [register].
     */
    fun bind(type: Pair<KClass<*>, (ViewGroup) -> ItemView>) = register(type)

    /**
     * Lookup uses the exact runtime class, so an instance of a subclass of a registered class is
     * not found.
     */
    fun getViewType(itemClass: Any): Int =
            (types.get(itemClass::class) ?: throw NoSuchElementException("No type added ${itemClass.javaClass}")).viewType

    /**
     * Holders not created by this store fail this cast with ClassCastException.
     */
    fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        (holder as ItemView.ItemViewHolder).bindItem(item)
    }

    @Suppress("UNCHECKED_CAST")
    fun createViewHolder(parent: ViewGroup, viewType: Int): ItemView.ItemViewHolder {
        // first throws when no type has this number. The owner is set before the holder is built,
        // and the cast does not check the scope's parameter types.
        val holder =
            types.values.first { it.viewType == viewType }.factory(parent).apply { owner = scope as ((Any?, Any?) -> Unit)? }.holder

        return holder
    }

    /**
     * RecyclerView may report NO_POSITION (-1) here when the item has already been removed.
     */
    fun onViewDetached(holder: RecyclerView.ViewHolder) {
        (holder as ItemView.ItemViewHolder).onDetached(holder.getAdapterPosition())
    }

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as ItemView.ItemViewHolder).onRecycled(holder.getAdapterPosition())
    }
}
