/*
 * Shows a DocumentsVO's payment and fine documents as a horizontal inner list through
 * ReminderAdapter, and keeps that list's scroll state across recycling. bind rebuilds the item
 * list and then restores listAndDiff. onRecycled writes the first visible position and its left
 * offset back into the last bound DocumentsVO, so the next bind of that object resumes where it
 * left off. Clicks from the inner adapter go to owner unchanged.
 */
package app.zennero

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.delegate.LayoutDelegate
import app.feed.ReminderAdapter
import app.ui.items.HorizontalSpaceVO
import ru.syredex.android.receipt.ReceiptActivity
import ru.rostaxes.android.R

class HorizontalListHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_horizontal_list
    private val listView: RecyclerView = findView(R.id.rvList)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val adapter: ReminderAdapter = ReminderAdapter(::clickItem)

    private var selectedItem: DocumentsVO? = null

    init {
        listView.layoutManager = layoutManager
        listView.adapter = adapter
    }

    private fun clickItem(code: Int, args: Bundle) {
        owner?.invoke(code, args)
    }

    override fun bind(item: Any) {
        item as DocumentsVO
        // Remembered so that onRecycled knows which object receives the scroll state.
        selectedItem = item

        val items = mutableListOf<Any>()
        // With both documents present the list has five entries: space(app_item_height), payment,
        // space(size_s), fine, space(size_s). With neither, only the leading space remains.
        items.add(HorizontalSpaceVO(R.dimen.app_item_height))
        item.paymentDocument?.let {
            items.add(DocumentVO(item.id, it, ReceiptActivity.FileType.PAYMENT, R.drawable.ic_tax_payment_receipt, R.string.event_fine_details_document_click))
            items.add(HorizontalSpaceVO(R.dimen.size_s))
        }
        item.fineDocument?.let {
            items.add(DocumentVO(item.id, it, ReceiptActivity.FileType.FINE, R.drawable.ic_pdf_fine_info, R.string.event_fine_details_document_fine_click))
            items.add(HorizontalSpaceVO(R.dimen.size_s))
        }

        adapter.setItems(items)
        adapter.notifyDataSetChanged()

        // Restore the saved scroll position and offset
        item.listAndDiff?.let {
            layoutManager.scrollToPositionWithOffset(it.first, it.second)
        }
    }

    override fun onRecycled(itemPosition: Int) {
        selectedItem?.let {
            val position = layoutManager.findFirstVisibleItemPosition()
            val view = layoutManager.getChildAt(0)
            // The first child's left edge is negative when that child is partly scrolled off, and
            // 0 when there is no child.
            val offset = view?.left ?: 0
            it.listAndDiff = Pair(position, offset)
        }
    }

}
