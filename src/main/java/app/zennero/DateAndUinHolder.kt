/*
 * Binds a DateAndUinVo into a two-line row and makes a long press send event 7 to owner, carrying
 * the item's number and event under extra_value and extra_event.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import ru.rostaxes.android.R

class DateAndUinHolder(
        parent: ViewGroup
) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_date_and_uin

    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)

    override fun bind(data: Any) {
        val item = data as DateAndUinVo
        titleView.text = item.title
        subtitleView.text = item.subtitle
        // The listener is replaced on each bind, so a recycled row reports its current item;
        // returning true consumes the long press.
        itemView.setOnLongClickListener { handleLongClick(item, it) }
    }

    private companion object {

        @Suppress("UNUSED_PARAMETER")
        fun DateAndUinHolder.handleLongClick(item: DateAndUinVo, view: View): Boolean {
            owner?.invoke(7, bundleOf("extra_value" to item.number, "extra_event" to item.event))
            return true
        }
    }
}
