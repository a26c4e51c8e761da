/*
 * Binds a DeleteFineVO into a paid-fine row showing the description, amount, date, model, receipt
 * and camera icons, and a fixed red delete status. Taps go to owner with the item and a fine_id
 * bundle.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import app.inject.formatAmount
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

class PaidFineViewHolder2(parent: ViewGroup) : TypedLayoutViewHolder<DeleteFineVO>(parent) {

    override val layoutId = R.layout.item_fines_paid

    private val shortDescriptionView = findView(R.id.tvShortDescription) as TextView
    private val amountView = findView(R.id.tvAmount) as TextView
    private val statusView = findView(R.id.tvStatus) as TextView
    private val receiptIcon = findView(R.id.ivReceipt) as ImageView
    private val cameraIcon = findView(R.id.ivCamera) as ImageView
    private val dateView: TextView = findView(R.id.tvDate)
    private val modelView = findView(R.id.tvModel) as TextView

    override fun bind(item: DeleteFineVO) {
        // Текст основной
        shortDescriptionView.text = item.shortDescription
        // Сумма
        amountView.text = item.amount.formatAmount(context)
        // The icons are removed from the layout, not just hidden, when there is no receipt or
        // photo. Both are set on every bind, so reused rows reset.
        receiptIcon.isGone = !item.hasReceipt
        cameraIcon.isGone = !item.hasPhoto
        // Дата
        dateView.text = item.date
        // Модель авто
        modelView.text = item.model
        // статус
        statusView.setTextColor(ContextCompat.getColor(context, R.color.base_red))
        // The status text and color are the same for every item.
        statusView.setText(R.string.fines_delete_status)
        // обработка кликов
        itemView.setOnClickListener {
            dispatchClick(item, it)
        }
    }

    private fun dispatchClick(item: DeleteFineVO, view: View) {
        // Uses the key fine_id, unlike the order_id key of the not-paid row. If owner is null, the
        // tap is dropped.
        owner?.invoke(item, bundleOf("fine_id" to item.id))
    }
}
