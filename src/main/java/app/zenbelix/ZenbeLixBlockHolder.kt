/*
 * Shows a block's items in a nested vertical list. Each bind remembers the block, diffs the
 * adapter's rows against the new ones, swaps the list in, then dispatches the diff.
 */
package app.zenbelix

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.TypedLayoutViewHolder
import recycler.TopSpacingDecoration
import ru.rostaxes.android.R
import ru.rostaxes.android.R.id as ViewIds

internal class ZenbeLixBlockHolder(
        parent: ViewGroup
) : TypedLayoutViewHolder<ZenbeLixBlockVO>(parent) {

    override val layoutId: Int = R.layout.item_widget_info_horizontal_block

    private val recyclerView = findView<RecyclerView>(ViewIds.rvZenbeLix)

    private var currentItem: ZenbeLixBlockVO? = null

    /**
     * Nested row events go to owner with the whole current block, not the row item; nothing is
     * sent before the first bind or while owner is null.
     */
    private val adapter = ZenbeLixAdapter { _, args ->
        currentItem?.let { owner?.invoke(it, args) }
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
    }

    override fun bind(item: ZenbeLixBlockVO) {
        currentItem = item
        // Computed before setItems so adapter.items still holds the previous rows; detectMoves is
        // true, so reordered rows animate as moves.
        val diff = DiffUtil.calculateDiff(ZenbeLixDiffCallback(adapter.items, item.items), true)
        adapter.setItems(item.items)
        diff.dispatchUpdatesTo(adapter)
    }
}
