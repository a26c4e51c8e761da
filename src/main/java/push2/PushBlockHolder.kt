/*
 * Shows a push block as a nested vertical list. Any click inside that list goes back to the owner
 * callback together with the block itself.
 */
package push2

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.LayoutViewHolder
import recycler.TopSpacingDecoration
import ru.rostaxes.android.R

class PushBlockHolder(
    parent: ViewGroup
) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_widget_push_block

    private val recyclerView = findView<RecyclerView>(R.id.rvPushes)

    /**
     * A child row's click reports the bound block, not the clicked row. Clicks that arrive before
     * the first bind are dropped because item is still null.
     */
    private val adapter = PushAdapter { _, args ->
        item?.let { owner?.invoke(it, args) }
    }

    private var item: PushBlockVO? = null

    /**
     * The init block must stay below recyclerView and adapter, because property initializers and
     * init blocks run in textual order.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
        recyclerView.adapter = adapter
    }

    override fun bind(item: Any) = bindItem(item as PushBlockVO)

    fun bindItem(item: PushBlockVO) {
        this.item = item

        adapter.setItems(item.items)
    }
}
