/*
 * Draws one grid block: a header with title, subtitle and background, and a nested three-column
 * RecyclerView of cells. The list, adapter and spacing are set up once at construction. Each bind
 * stores the block, styles the header and replaces the grid's items. Cell clicks pass through the
 * nested adapter to owner, paired with the block that was last bound.
 */
package ui.grid

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.applyBackground
import app.taxes.grid.GridSpacingDecoration
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class GridBlockViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    private companion object {

        /** Количество колонок в сетке */
        private const val SPAN_COUNT = 3
    }

    override val layoutId: Int = R.layout.item_widget_grid_block

    private val recyclerView = findView<RecyclerView>(R.id.rvGrid)
    /**
     * Sends cell clicks upward with the block as the first argument. Before the first bind, item
     * is null and the click is dropped.
     */
    private val adapter = GridAdapter { _, data ->
        item?.let { owner?.invoke(it, data) }
    }

    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)

    private var item: GridBlockVO? = null

    init {

        // With three columns, seven cells are laid out as rows of 3, 3 and 1.
        recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT)
        recyclerView.adapter = adapter

        // The decoration is added once here rather than in bind, so rebinding never stacks extra
        // spacing.
        val itemOffset = resources.getDimensionPixelSize(R.dimen.size_s)
        recyclerView.addItemDecoration(GridSpacingDecoration(itemOffset))
    }

    override fun bind(item: Any) {
        bindItem(item as GridBlockVO)
    }

    fun bindItem(item: GridBlockVO) {
        this.item = item

        itemView.applyBackground(item.background1, item.background2, R.dimen.size_m)

        setTitle(item.title)
        setSubtitle(item.subtitle)
        setTitleColor(item.textColor)

        // The whole grid is reported as changed, so every cell rebinds each time the block is
        // bound.
        adapter.setItems(item.items)
        adapter.notifyDataSetChanged()
    }

    private fun setTitle(title: String?) {
        // A null, empty or whitespace-only title hides the view.
        titleView.visibility = if (title.isNullOrBlank()) {
            View.GONE
        } else {
            titleView.text = title
            View.VISIBLE
        }
    }

    private fun setSubtitle(text: String?) {
        // Unlike the title, only null hides the subtitle, so an empty string still shows the view.
        subtitleView.visibility = if (text != null) {
            subtitleView.text = text
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setTitleColor(color: Int?) {
        // A null color leaves both views with whatever color they already had.
        if (color != null) {
            titleView.setTextColor(color)
            subtitleView.setTextColor(color)
        }
    }
}
