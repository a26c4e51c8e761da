package recycler

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingItemView(parent: ViewGroup) : ItemView(parent) {
    /**
     * Lazy, so createBinding runs once, the first time createView is called.
     */
    val binding: ViewBinding by lazy { createBinding(parent) }

    override fun onDetach(position: Int) = Unit

    override fun onRecycle(position: Int) = Unit

    override fun createView(parent: ViewGroup): View {
        return binding.getRoot()
    }

    abstract fun createBinding(parent: ViewGroup): ViewBinding
}
