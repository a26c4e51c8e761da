/*
 * Binds a DocumentVO into an icon-only row. HorizontalListHolder builds these items. A click
 * passes code 4 to owner, if set, with the url, id, event string resource and file type.
 */
package app.zennero

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import adapter.delegate.LayoutDelegate
import ru.rostaxes.android.R

class DocumentHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_document
    private val iconView: ImageView = findView(R.id.ivIcon)

    override fun bind(item: Any) {
        item as DocumentVO
        iconView.setImageResource(item.iconResId)
        itemView.setOnClickListener { onDocumentClick(item, it) }
    }

    private fun onDocumentClick(item: DocumentVO, view: View) {
        owner?.invoke(4, bundleOf(
                "extra_url" to item.url,
                "extra_id" to item.id,
                "extra_event" to item.clickEvent,
                "extra_type" to item.fileType
        ))
    }
}
