/*
 * Turns an Order into a row model for orders marked for deletion: create reads the order and its
 * optional fine, formats the date, picks a description and derives the receipt and photo flags.
 * DeleteOrderViewHolder then puts the result on screen.
 */
package fines.list

import android.content.Context
import app.inject.DateUtils
import feed.ListItem
import java.util.Calendar
import java.util.Date
import ru.syredex.android.common.entities.Order
import ru.rostaxes.android.R

data class DeleteOrderVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
) : ListItem {

    override val idText: String = id.toString()
    /**
     * value joins id and amount, so two rows with the same id but a changed amount give different
     * strings.
     */
    override val value: String = "$id $amount"

    companion object DeleteOrderFactory {

        /**
         * Shows the date alone only when the local time is exactly 00:00 in the device's default
         * time zone: 00:00 gives "dd MMMM yyyy", 14:05 gives "dd MMMM yyyy, HH:mm". Seconds are
         * not checked, so 00:00:30 also counts as midnight.
         */
        private fun formatDate(date: Long): String {
            val dateObj = Date(date)
            val calendar = Calendar.getInstance().apply { time = dateObj }
            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            val minutes = calendar.get(Calendar.MINUTE)
            return if (hours == 0 && minutes == 0) {
                DateUtils.formatMillis(date, "dd MMMM yyyy")
            } else {
                DateUtils.formatMillis(date, "dd MMMM yyyy, HH:mm")
            }
        }

        fun create(context: Context, order: Order, name: String): DeleteOrderVO {
            val date = formatDate(order.date)
            val fine = order.fine
            // Falls back to the header title string when the order has no fine or the fine call
            // yields null.
            val shortDescription =
                fine?.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
                    ?: context.getString(R.string.order_detail_header_title)

            // hasPhoto is false when the fine is null, since a missing photo list counts as empty.
            return DeleteOrderVO(
                order.id,
                date,
                order.date,
                order.payableAmount,
                shortDescription,
                name,
                !order.fileUrl.isNullOrEmpty(),
                !order.fine?.photos.isNullOrEmpty()
            )
        }

    }
}
