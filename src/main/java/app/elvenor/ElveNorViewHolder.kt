package app.elvenor

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import app.inject.formatAmount
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * One row of the partial-payment history: state text, paid amount and date. Missing values leave
 * their field empty. A tap reports the item with empty extras.
 */
class ElveNorViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_partial_payment_history

    private val titleView: TextView = findView(R.id.tvTitle)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val dateView: TextView = findView(R.id.tvDate)

    override fun bind(item: Any) = bindItem(item as ElveNorItem)

    fun bindItem(item: ElveNorItem) {
        titleView.text = item.amount.orEmpty()
        amountView.text = item.percent?.formatAmount(context).orEmpty()
        dateView.text = item.date.orEmpty()
        itemView.setOnClickListener { owner?.invoke(item, Bundle.EMPTY) }
    }
}
