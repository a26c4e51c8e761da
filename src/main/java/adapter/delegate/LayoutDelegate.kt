/*
 * Inflates the view from layoutRes into the parent without attaching it, and makes every lifecycle
 * and bind callback a no-op so that subclasses override only what they need.
 */
package adapter.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class LayoutDelegate(parent: ViewGroup) : ItemDelegate(parent) {

    @get:LayoutRes
    abstract val layoutRes: Int

    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layoutRes, parent, false)

    override fun onAttached(position: Int) {
    }

    override fun onRecycle(position: Int) {
    }

    override fun onRecycled(position: Int) {
    }

    override fun bind(any: Any) {
    }
}
