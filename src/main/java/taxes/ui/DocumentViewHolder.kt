/*
 * Binds a document row so that a tap reports the item to the owner with its URL in the payload.
 */
package taxes.ui

import android.view.ViewGroup
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class DocumentViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_tax_details_document

    override fun bind(item: Any) {
        bindDocument(item as DocumentItem)
    }

    fun bindDocument(item: DocumentItem) {
        itemView.setOnClickListener {
            // Receivers read the URL under the "payload_url" key.
            owner?.invoke(item, bundleOf("payload_url" to item.url))
        }
    }

}
