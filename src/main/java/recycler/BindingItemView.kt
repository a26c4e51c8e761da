package recycler

import android.view.View
import android.view.ViewGroup
import w1.a_2

abstract class BindingItemView(parent: ViewGroup) : ItemView(parent) {
    /**
     * Lazy, so createBinding runs once, the first time createView is called.
     */
    val binding: a_2 by lazy { createBinding(parent) }

    override fun onDetach(position: Int) = Unit

    override fun onRecycle(position: Int) = Unit

    override fun createView(parent: ViewGroup): View {
        return binding.a()
    }

    abstract fun createBinding(parent: ViewGroup): a_2
}
