/*
 * Shows an InfoBlockVO as a two-column grid backed by an InfoBlockAdapter. Binding stores the
 * block, diffs the old items against the new, then swaps in the new list and dispatches the
 * changes. Child clicks are reported together with the current block.
 */
package info.model

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taxes.grid.GridSpacingDecoration
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class InfoBlockViewHolder(parent: ViewGroup) :
    LayoutViewHolder(parent) {

    @LayoutRes
    override val layoutId: Int = R.layout.item_widget_info_block

    private val recyclerView = findView(R.id.rvInfoGrid) as RecyclerView
    /**
     * Before the first bind, block is null and clicks are dropped; after that, the bound block
     * goes to owner with the click's arguments.
     */
    private val adapter = InfoBlockAdapter { _, arguments ->
        block?.let { info -> owner?.invoke(info, arguments) }
    }
    private var block: InfoBlockVO? = null

    init {
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
        resources.getDimensionPixelSize(R.dimen.widgets_horizontal_margin)
            .also { recyclerView.addItemDecoration(GridSpacingDecoration(it)) }
    }

    override fun bind(item: Any) = bindBlock(item as InfoBlockVO)

    fun bindBlock(item: InfoBlockVO) {
        block = item
        // The diff must read adapter.items before setItems replaces them; otherwise it would
        // compare the new list with itself.
        val diffUtilCallback = InfoDiffCallback(adapter.items, item.items)
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        adapter.setItems(item.items)
        diffResult.dispatchUpdatesTo(adapter)
    }

    private companion object
}
