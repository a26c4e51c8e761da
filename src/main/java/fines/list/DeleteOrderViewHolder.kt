/*
 * Shows a DeleteOrderVO in the shared paid-item layout, with the status always in red with the
 * delete status text. Views are looked up once when the holder is built, and every one is
 * rewritten on each bind, so a recycled row keeps nothing from its previous item.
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

class DeleteOrderViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<DeleteOrderVO>(parent) {

    override val layoutId: Int = R.layout.item_fines_paid

    private val shortDescription: TextView = findView(R.id.tvShortDescription)
    private val price: TextView = findView(R.id.tvAmount)
    private val status: TextView = findView(R.id.tvStatus)

    private val receiptIcon: ImageView = findView(R.id.ivReceipt)
    private val cameraIcon: ImageView = findView(R.id.ivCamera)

    private val date: TextView = findView(R.id.tvDate)
    private val model: TextView = findView(R.id.tvModel)

    override fun bind(item: DeleteOrderVO) {
        shortDescription.text = item.shortDescription
        price.text = item.amount.amountProctor(context)
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        receiptIcon.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        cameraIcon.visibility = if (item.hasPhoto) View.VISIBLE else View.GONE
        date.text = item.date
        model.text = item.model
        status.setTextColor(ContextCompat.getColor(context, R.color.base_red))
        status.setText(R.string.fines_delete_status)

        // Replaces any earlier listener so a recycled row reports its current item; the bundle
        // carries the id under "order_id", and nothing happens while owner is null.
        itemView.setOnClickListener { owner?.invoke(item, bundleOf("order_id" to item.id)) }
    }

}
