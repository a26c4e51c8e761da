/*
 * Shows the person's name from a DebtCautionItem in tvName and makes the row clickable, reporting
 * the item to owner with an empty Bundle. The TextView is looked up once at construction and
 * reused on every bind.
 */
package prepay

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import payment.DebtCautionItem
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PrepayNameHeaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId: Int = R.layout.item_prepay_name_header
    private val nameView = findView(R.id.tvName) as TextView

    override fun bind(model: Any) {
        bindHeader(model as DebtCautionItem)
    }

    fun bindHeader(item: DebtCautionItem) {
        itemView.setOnClickListener { owner?.invoke(item, Bundle.EMPTY) }
        nameView.text = item.person.name
    }
}
