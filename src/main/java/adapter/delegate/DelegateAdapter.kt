/*
 * Adapts a flat list of arbitrary objects to RecyclerView by passing every adapter callback to a
 * DelegateManager, which maps each item's class to a view type and a delegate factory. Subclasses
 * call registerTypes before the list is shown. setItems then fills items, and each holder's
 * lifecycle events go through the manager to its delegate.
 */
package adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

abstract class DelegateAdapter(
    listener: Function2<*, *, *>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val delegateManager = DelegateManager(listener)

    val items: MutableList<Any> = arrayListOf()

    protected fun registerTypes(
        vararg types: Pair<KClass<*>, (ViewGroup) -> ItemDelegate>
    ) = delegateManager.register(*types)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemDelegate.ItemViewHolder = delegateManager.createViewHolder(parent, viewType)

    /**
     * Replaces the contents without notifying the adapter, so callers must dispatch their own
     * change events afterwards.
     */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegateManager.getViewType(items[position])

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) = delegateManager.bindViewHolder(holder, items[position])

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegateManager.attachViewHolder(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegateManager.detachViewHolder(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateManager.recycleViewHolder(holder)
    }
}
