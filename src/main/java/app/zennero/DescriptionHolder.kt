/*
 * Shows a title and description in a row and, on long press, sends event 7 to owner with only the
 * description under extra_value; the title is not passed on.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rostaxes.android.R

class DescriptionHolder(
        parent: ViewGroup
) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_description

    private val titleView = findView<TextView>(R.id.tvTitle)
    private val descriptionView = findView<TextView>(R.id.tvDescription)

    override fun bind(data: Any) {
        val item = data as DescriptionVo
        titleView.text = item.title
        descriptionView.text = item.description
        // The listener is set again on every bind so it refers to the current item; if owner is
        // null the press is still consumed.
        itemView.setOnLongClickListener { handleLongClick(item, it) }
    }

    private companion object {

        @Suppress("UNUSED_PARAMETER")
        fun DescriptionHolder.handleLongClick(item: DescriptionVo, view: View): Boolean {
            owner?.invoke(7, bundleOf("extra_value" to item.description))
            return true
        }
    }
}
