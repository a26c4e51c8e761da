/*
 * Base for a list item view. A delegate builds its view and wraps it in an anonymous
 * ItemViewHolder, which forwards bind, attach, detach and recycle calls back to the delegate. The
 * delegate also exposes context, resources and the owner listener to subclasses.
 */
package adapter.delegate

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

abstract class ItemDelegate(parent: ViewGroup) {

    val context: Context = parent.context

    val resources: Resources = parent.resources

    /**
     * The adapter's listener; delegates report events as owner(item or code, args).
     */
    var owner: ((Any?, Any?) -> Unit)? = null

    /**
     * Built lazily, so createView runs on the first access of holder or itemView. DelegateManager
     * sets owner before it reads holder.
     */
    val holder: ItemViewHolder by lazy {
        val view = createView(parent)
        object : ItemViewHolder(view) {
            override fun onAttached(position: Int) = this@ItemDelegate.onAttached(position)
            override fun onDetached(position: Int) = this@ItemDelegate.onRecycle(position)
            override fun onRecycled(position: Int) = this@ItemDelegate.onRecycled(position)

            override fun bind(any: Any) = this@ItemDelegate.bind(any)
        }
    }

    val itemView: View
        get() = holder.itemView

    /**
     * The cast to T is unchecked, so a wrong type fails where the result is used.
     */
    protected fun <T : View> findView(@IdRes id: Int): T = itemView.findViewById(id)

    abstract fun createView(parent: ViewGroup): View

    abstract fun onAttached(position: Int)

    abstract fun onRecycle(position: Int)

    abstract fun onRecycled(position: Int)

    abstract fun bind(any: Any)

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun onAttached(position: Int)
        abstract fun onDetached(position: Int)
        abstract fun onRecycled(position: Int)
        abstract fun bind(any: Any)
    }
}
