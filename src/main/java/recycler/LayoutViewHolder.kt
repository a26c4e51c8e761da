package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class LayoutViewHolder(parent: ViewGroup) : ItemView(parent) {
    abstract val content: Int

    override fun bind(item: Any) = Unit

    override fun onDetach(position: Int) = Unit

    override fun onRecycle(position: Int) = Unit

    /**
     * attachToRoot is false because RecyclerView adds the view itself; parent still supplies
     * layout params.
     */
    override fun createView(parent: ViewGroup): View =
        LayoutInflater.from(context)
            .inflate(content, parent, false)
}
