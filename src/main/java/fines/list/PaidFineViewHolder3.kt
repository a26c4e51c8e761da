/*
 * Binds a PaidFineVO to the shared paid-item layout and colours the status line by fine status.
 * Views are found once per holder; each bind resets text, icon visibility, status colour and click
 * listener, so a recycled row shows only the current fine. Clicks hand the item and its id to
 * owner.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.inject.amountProctor
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class PaidFineViewHolder3(parent: ViewGroup) : TypedLayoutViewHolder<PaidFineVO>(parent) {

    override val layoutId: Int = R.layout.item_fines_paid

    private val shortDescription: TextView = findView(R.id.tvShortDescription)
    private val price: TextView = findView(R.id.tvAmount)
    private val status: TextView = findView(R.id.tvStatus)

    private val receiptIcon: ImageView = findView(R.id.ivReceipt)
    private val cameraIcon: ImageView = findView(R.id.ivCamera)

    private val date: TextView = findView(R.id.tvDate)
    private val model: TextView = findView(R.id.tvModel)

    override fun bind(item: PaidFineVO) {
        shortDescription.text = item.shortDescription
        price.text = item.amount.amountProctor(context)
        receiptIcon.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        cameraIcon.visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        date.text = item.date
        model.text = item.model

        // The branch both sets the status text and yields the colour: "in_progress" shows the
        // fixed in-progress string in yellow, and any other status, null included, shows payStatus
        // in green.
        val textColorId = if (item.status == "in_progress") {
            status.setText(R.string.fines_payment_in_progress)
            R.color.base_yellow

        } else {
            status.text = item.payStatus
            R.color.base_green
        }
        status.setTextColor(ContextCompat.getColor(context, textColorId))

        // The id travels under "fine_id", unlike the "order_id" key that the order rows use.
        itemView.setOnClickListener { owner?.invoke(item, bundleOf("fine_id" to item.id)) }
    }

}
