/*
 * Shows a BannerBlockVO as a vertical nested list driven by an inner BannerAdapter. Each bind
 * animates the change with a DiffUtil diff. A click on any inner item is reported through owner
 * with the whole block and the click's Bundle.
 */
package widget.banner

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.ListDiffCallback
import recycler.LayoutViewHolder
import recycler.TopSpacingDecoration
import ru.rostaxes.android.R

class BannerBlockHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes override val layoutId: Int = R.layout.item_widget_banner_block
    private val recyclerView = findView(R.id.rvBanners) as RecyclerView
    private var item: BannerBlockVO? = null
    private val adapter: BannerAdapter = BannerAdapter { _, args ->
        val item: BannerBlockVO = this.item ?: return@BannerAdapter
        owner?.invoke(item, args)
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(TopSpacingDecoration(R.dimen.widgets_vertical_margin))
        recyclerView.adapter = adapter
    }

    override fun bind(any: Any) {
        bindItem(any as BannerBlockVO)
    }

    fun bindItem(item: BannerBlockVO) {
        this.item = item
        // The diff is computed before setItems, while adapter.items still holds the previous list.
        // Computed afterwards, it would compare the new list with itself and dispatch no changes.
        val diff = DiffUtil.calculateDiff(ListDiffCallback(adapter.items, item.items))
        adapter.setItems(item.items)
        diff.dispatchUpdatesTo(adapter)
    }
}
