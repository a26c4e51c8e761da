/*
 * Binds a horizontally scrolling list of documents inside one row. The nested adapter gets the
 * child items on bind, and its clicks are reported to the owner as clicks on the whole
 * DocumentListItem, carrying the child's payload.
 */
package taxes.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed3.NotificationItemsAdapter
import recycler.LayoutViewHolder
import recycler.LeftSpacingDecoration
import ru.rostaxes.android.R

class DocumentListViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_document_list

    private val documentsView: RecyclerView = findView(R.id.rvDocuments)

    /**
     * Stays null until the first bind; clicks that arrive before then are dropped.
     */
    private var currentItem: DocumentListItem? = null

    /**
     * The clicked child item is ignored: the owner receives the enclosing list item together with
     * the child's payload bundle.
     */
    private val adapter = NotificationItemsAdapter { _, payload ->
        currentItem?.let { item ->
            owner?.invoke(item, payload)
        }
    }

    /**
     * The nested list is set up once per holder: horizontal, fixed in size, with spacing of size_s
     * applied through the decoration.
     */
    init {
        with(documentsView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            adapter = this@DocumentListViewHolder.adapter
            addItemDecoration(LeftSpacingDecoration(R.dimen.size_s))
        }
    }

    override fun bind(item: Any) {
        bindItems(item as DocumentListItem)
    }

    fun bindItems(item: DocumentListItem) {
        // currentItem must be updated before the items change, so child clicks are attributed to
        // the row now shown.
        currentItem = item
        adapter.setItems(item.items)
    }

}
