/*
 * Keeps a registry from item class to view type and delegate factory, and does the adapter's type
 * lookup, holder creation, binding and lifecycle forwarding. register must run before getViewType
 * or createViewHolder, because both search the store. View types come from the store's size at
 * registration, so the first registered class gets 0 and the second gets 1.
 */
package adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

class DelegateManager(
    private val listener: Function2<*, *, *>?
) {

    private val store: MutableMap<KClass<*>, Item> = mutableMapOf()

    fun register(
        vararg types: Pair<KClass<*>, (ViewGroup) -> ItemDelegate>
    ) {
        types.forEach { (type, factory) ->
            store[type] = Item(store.size, factory)
        }
    }

    /**
     * Matches on the item's exact runtime class, so a subclass of a registered type is not found
     * and throws.
     */
    fun getViewType(itemClass: Any): Int = store[itemClass::class]?.viewType
        ?: throw NoSuchElementException("No type added ${itemClass.javaClass}")

    fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) =
        (holder as ItemDelegate.ItemViewHolder).bind(item)

    /**
     * first() throws NoSuchElementException for an unregistered viewType. Each new delegate
     * receives the shared listener, as its owner, before its holder is built.
     */
    @Suppress("UNCHECKED_CAST")
    fun createViewHolder(parent: ViewGroup, viewType: Int): ItemDelegate.ItemViewHolder =
        store.values
            .first { viewType == it.viewType }
            .factory(parent)
            .apply { owner = listener as ((Any?, Any?) -> Unit)? }
            .holder

    /**
     * Every holder is cast to ItemViewHolder, so a holder of any other type throws
     * ClassCastException. The position passed on may be RecyclerView.NO_POSITION.
     */
    fun attachViewHolder(holder: RecyclerView.ViewHolder) {
        val itemViewHolder = holder as ItemDelegate.ItemViewHolder
        itemViewHolder.onAttached(itemViewHolder.adapterPosition)
    }

    fun detachViewHolder(holder: RecyclerView.ViewHolder) {
        val itemViewHolder = holder as ItemDelegate.ItemViewHolder
        itemViewHolder.onDetached(itemViewHolder.adapterPosition)
    }

    fun recycleViewHolder(holder: RecyclerView.ViewHolder) {
        val itemViewHolder = holder as ItemDelegate.ItemViewHolder
        itemViewHolder.onRecycled(itemViewHolder.adapterPosition)
    }

    private data class Item(
        val viewType: Int,
        val factory: (ViewGroup) -> ItemDelegate
    )
}
