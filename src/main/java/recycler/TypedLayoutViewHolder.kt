package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * [LayoutViewHolder] for holders that bind one item type: the adapter's item is cast to [T]
 * before [bind], so an item of another type fails with ClassCastException.
 */
abstract class TypedLayoutViewHolder<T : Any>(parent: ViewGroup) : ItemView(parent) {
    @get:LayoutRes
    abstract val layoutId: Int

    open fun bind(item: T) = Unit

    @Suppress("UNCHECKED_CAST")
    override fun dispatchBind(item: Any) = bind(item as T)

    override fun onDetach(position: Int) = Unit

    override fun onRecycle(position: Int) = Unit

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context)
            .inflate(layoutId, parent, false)
}
