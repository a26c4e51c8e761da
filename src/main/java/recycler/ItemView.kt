/*
 * Base for one RecyclerView row. Each instance lazily creates exactly one ItemViewHolder around
 * the view from createView, and that holder forwards bind, detach and recycle back to this
 * instance. Context and resources are taken from the parent in the constructor. The owner callback
 * is set by the store that creates the ItemView.
 */
package recycler

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class ItemView(parent: ViewGroup) {

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindItem(item: Any)
        abstract fun onDetached(position: Int)
        abstract fun onRecycled(position: Int)
    }

    /**
     * The adapter's listener; holders report events as owner(item, args).
     */
    var owner: ((Any?, Any?) -> Unit)? = null

    /**
     * Hands the adapter's item to the subclass's typed bind.
     */
    protected abstract fun dispatchBind(item: Any)
    abstract fun onDetach(position: Int)
    abstract fun onRecycle(position: Int)

    /**
     * Set during construction, before the lazy holder calls createView, so subclasses may use it
     * there.
     */
    val context: Context = parent.context
    val resources: Resources = parent.resources

    /**
     * Reading itemView builds the holder on first use, so the lookup works even before the adapter
     * has bound the holder.
     */
    protected fun <T : View> findView(id: Int): T = itemView.findViewById(id)

    /**
     * The parent given to the constructor is kept by this lambda and passed to createView on first
     * access.
     */
    val holder: ItemViewHolder by lazy {
        object : ItemViewHolder(createView(parent)) {
            override fun bindItem(item: Any) {
                dispatchBind(item)
            }

            override fun onDetached(position: Int) = this@ItemView.onDetach(position)

            override fun onRecycled(position: Int) = this@ItemView.onRecycle(position)
        }
    }

    val itemView: View get() = holder.itemView

    abstract fun createView(parent: ViewGroup): View
}
