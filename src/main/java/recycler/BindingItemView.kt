/*
 * ItemView base whose view comes from a ViewBinding, which is built lazily by createBinding. The
 * binding's root becomes the holder's view, and detach and recycle do nothing.
 */
package recycler

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingItemView<B : ViewBinding>(parent: ViewGroup) : ItemView(parent) {
    /**
     * The binding is first read from createView, when the holder is built, so it exists before
     * bind is called.
     */
    val binding: B by lazy { createBinding(parent) }

    abstract fun bind(item: Any)

    override fun dispatchBind(item: Any) = bind(item)

    override fun onDetach(position: Int) = Unit

    override fun onRecycle(position: Int) = Unit

    override fun createView(parent: ViewGroup): View {
        return binding.getRoot()
    }

    abstract fun createBinding(parent: ViewGroup): B
}
