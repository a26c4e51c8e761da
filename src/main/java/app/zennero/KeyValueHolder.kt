/*
 * Reuses the description layout for a key/value row whose title comes from a string resource and
 * whose long press sends owner one of two event codes, chosen by the item's Action.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rostaxes.android.R

class KeyValueHolder(
        parent: ViewGroup
) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_description

    private val titleView = findView<TextView>(R.id.tvTitle)
    private val descriptionView = findView<TextView>(R.id.tvDescription)

    override fun bind(data: Any) {
        val item = data as KeyValueVo
        // setText(Int) resolves titleResId as a string resource id.
        titleView.setText(item.titleResId)
        descriptionView.text = item.description
        // The bundle is built once per bind; a null event is stored as a null entry under
        // extra_event.
        val bundle = bundleOf("extra_value" to item.description, "extra_event" to item.event)
        // Long click reports 7 for copy and 8 for call
        val event = when (item.type) {
            KeyValueVo.Action.COPY -> 7
            KeyValueVo.Action.CALL -> 8
        }
        itemView.setOnLongClickListener { handleLongClick(event, bundle, it) }
    }

    private companion object {

        @Suppress("UNUSED_PARAMETER")
        fun KeyValueHolder.handleLongClick(event: Int, b: Bundle, view: View): Boolean {
            owner?.invoke(event, b)
            return true
        }
    }
}
