package carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import recycler.LayoutViewHolder
import recycler.LeftSpacingDecoration
import ru.rostaxes.android.R

/**
 * Shows a CarouselBlockItem as a nested horizontal list of carousel items.
 */
class CarouselBlockViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_widget_carousel_block

    private val recyclerView = findView<RecyclerView>(R.id.rvCarousel)

    /**
     * An inner item click is reported with the bound block, not the item. It is dropped if no
     * block has been bound yet.
     */
    private val adapter = CarouselAdapter { _, data ->
        item?.let { owner?.invoke(it, data) }
    }

    private var item: CarouselBlockItem? = null

    /**
     * The layout manager and spacing are set once per holder, so the offsets do not stack.
     */
    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.addItemDecoration(LeftSpacingDecoration(R.dimen.size_s))
        recyclerView.adapter = adapter
    }

    override fun bind(item: Any) = bindItem(item as CarouselBlockItem)

    fun bindItem(item: CarouselBlockItem) {
        this.item = item

        adapter.setItems(item.items)
        adapter.notifyDataSetChanged()
    }
}
