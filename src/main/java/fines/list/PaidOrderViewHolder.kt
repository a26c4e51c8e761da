/*
 * Binds a PaidOrderVo to the same paid-item layout as the fine and delete rows. It follows
 * PaidFineViewHolder3 but tests the order status and sends an order id. Every view is rewritten on
 * each bind, so a recycled row carries nothing over from its previous item.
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

class PaidOrderViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<PaidOrderVo>(parent) {

    override val layoutId: Int = R.layout.item_fines_paid

    private val shortDescription: TextView = findView(R.id.tvShortDescription)
    private val price: TextView = findView(R.id.tvAmount)
    private val status: TextView = findView(R.id.tvStatus)

    private val receiptIcon: ImageView = findView(R.id.ivReceipt)
    private val cameraIcon: ImageView = findView(R.id.ivCamera)

    private val date: TextView = findView(R.id.tvDate)
    private val model: TextView = findView(R.id.tvModel)

    override fun bind(item: PaidOrderVo) {
        shortDescription.text = item.shortDescription
        price.text = item.amount.amountProctor(context)
        // Icons collapse with GONE when their flag is false, so they take no space.
        receiptIcon.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        cameraIcon.visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        date.text = item.date
        model.text = item.model

        // "in_progress" gives the fixed in-progress text in yellow; any other value shows
        // payStatus in green. The same branch picks both the text and the colour.
        val textColorId = if (item.orderStatus == "in_progress") {
            status.setText(R.string.fines_payment_in_progress)
            R.color.base_yellow

        } else {
            status.text = item.payStatus
            R.color.base_green
        }
        status.setTextColor(ContextCompat.getColor(context, textColorId))

        // Clicks pass the item with its id under "order_id", matching DeleteOrderViewHolder;
        // nothing happens while owner is null.
        itemView.setOnClickListener { owner?.invoke(item, bundleOf("order_id" to item.id)) }
    }

}
