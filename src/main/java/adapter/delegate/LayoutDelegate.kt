package adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates the content layout without attaching it to the parent, which RecyclerView requires. All
 * hooks are no-ops, so subclasses override only what they use.
 */
abstract class LayoutDelegate<T : Any>(parent: ViewGroup) : ItemDelegate<T>(parent) {

    @get:LayoutRes
    abstract val content: Int

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(content, parent, false)

    override fun onAttached(position: Int) {
    }

    override fun onRecycle(position: Int) {
    }

    override fun onRecycled(position: Int) {
    }

    override fun onBind(any: T) {
    }
}
