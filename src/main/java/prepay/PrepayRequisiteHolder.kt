/*
 * Shows one InfoRow as a title and value pair with a divider; the untyped bind casts to InfoRow
 * and fails with ClassCastException for any other item.
 */
package prepay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import payment.InfoRow
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * Holder for a single requisite row (label + value pair).
 *
 * Bound to [InfoRow] items (title, value, divider visibility).
 */
class PrepayRequisiteHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_prepay_requisite

    private val titleView: TextView = findView(R.id.tvTitle)
    private val valueView: TextView = findView(R.id.tvValue)
    private val dividerView: View = findView(R.id.divider)

    override fun bind(item: Any) {
        bind(item as InfoRow)
    }

    fun bind(item: InfoRow) {
        titleView.text = item.title
        valueView.text = item.value
        // The divider is hidden when the row's isSelected flag is set and shown otherwise.
        dividerView.visibility = when {
            item.isSelected -> View.GONE
            else              -> View.VISIBLE
        }
    }
}
