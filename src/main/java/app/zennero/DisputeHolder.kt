/*
 * Binds a DisputeVO into a row whose text is always R.string.fine_details_dispute. The badge shows
 * only when isShowBadge is true, and every bind sends the button-show analytics event. A click
 * passes code 13 and the item's url under extra_value to owner, if one is set.
 */
package app.zennero

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import adapter.delegate.LayoutDelegate
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class DisputeHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_move_to_paid
    private val moveToPaidView: TextView = findView(R.id.tvMoveToPaid)
    private val newBadgeView: TextView = findView(R.id.tvNewBadge)

    override fun bind(item: Any) {
        item as DisputeVO

        moveToPaidView.setText(R.string.fine_details_dispute)
        newBadgeView.isVisible = item.isShowBadge
        App.component().analyticsManager().sendEvent(R.string.event_fine_details_dispute_button_show)
        itemView.setOnClickListener { onDisputeClick(item, it) }
    }

    private fun onDisputeClick(item: DisputeVO, view: View) {
        owner?.invoke(13, bundleOf("extra_value" to item.url))
    }
}
