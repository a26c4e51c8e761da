/*
 * ItemView whose row view is inflated from layoutId. bind does nothing unless it is overridden,
 * and detach and recycle are ignored.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class LayoutViewHolder(parent: ViewGroup) : ItemView(parent) {
    @get:LayoutRes
    abstract val layoutId: Int

    open fun bind(item: Any) = Unit

    override fun dispatchBind(item: Any) = bind(item)

    override fun onDetach(position: Int) = Unit

    override fun onRecycle(position: Int) = Unit

    /**
     * attachToRoot is false because RecyclerView adds the view itself. The parent still supplies
     * the layout params for the inflated root.
     */
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context)
            .inflate(layoutId, parent, false)
}
