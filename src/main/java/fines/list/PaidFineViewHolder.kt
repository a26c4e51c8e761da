/*
 * Binds a row for a fine that was moved to an order, from a MovedToOrderFineVO. It shows the
 * description, amount, date and model, shows the receipt and camera icons only when the item has
 * them, and passes the fine id to the owner callback on tap, if one is set.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.inject.formatMoney
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class PaidFineViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId = R.layout.item_fines_paid

    private val shortDescription = findView<TextView>(R.id.tvShortDescription)
    private val amount = findView<TextView>(R.id.tvAmount)
    private val status = findView<TextView>(R.id.tvStatus)
    private val receipt = findView<ImageView>(R.id.ivReceipt)
    private val camera = findView<ImageView>(R.id.ivCamera)
    private val date = findView<TextView>(R.id.tvDate)
    private val model = findView<TextView>(R.id.tvModel)

    override fun bind(item: Any) = bindItem(item as MovedToOrderFineVO)

    fun bindItem(item: MovedToOrderFineVO) {
        shortDescription.text = item.shortDescription
        amount.text = item.amount.formatMoney(context)
        receipt.visibility = if (item.hasReceipt) View.VISIBLE else View.GONE
        // GONE, not INVISIBLE, removes the icon's space when there is no photo.
        camera.visibility = if (!item.hasPhoto) View.GONE else View.VISIBLE
        date.text = item.date
        model.text = item.model
        // Status text and colour are fixed for every row of this type and do not depend on the
        // item.
        status.setText(R.string.fines_move_to_order)
        status.setTextColor(ContextCompat.getColor(context, R.color.base_black))
        // The bundle key matches the one NotPaidFineViewHolder uses, so one handler can open
        // either kind of fine by id.
        itemView.setOnClickListener {
            owner?.invoke(item, bundleOf("fine_id" to item.id))
        }
    }
}
