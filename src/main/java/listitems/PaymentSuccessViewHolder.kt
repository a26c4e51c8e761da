/*
 * Fills a payment-success row from a PaymentSuccessItem: the record id goes into the
 * ordinance-number string, the name into the description, and a formatted value into the amount
 * field. The generic bind casts and then delegates to the typed one.
 */
package listitems

import android.view.ViewGroup
import android.widget.TextView
import recycler.LayoutViewHolder
import ru.rostaxes.android.R
import app.inject.formatAmount

class PaymentSuccessViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int
        get() = R.layout.item_payment_success

    private val ordinanceNumberView: TextView =
        findView(R.id.tvOrdinanceNumber)
    private val descriptionView: TextView = findView(R.id.tvDescription)
    private val amountView: TextView = findView(R.id.tvAmount)

    override fun bind(data: Any) {
        bind(data as PaymentSuccessItem)
    }

    fun bind(item: PaymentSuccessItem) {
        val paymentData = item.data
        // The id is put into a resource format string, so the wording around it comes from
        // resources.
        ordinanceNumberView.text = context.getString(
            R.string.ordinance_number_format, paymentData.id
        )
        descriptionView.text = paymentData.name
        amountView.text = formatAmount(paymentData.date, context)
    }
}
