/*
 * Builds the row model for an unpaid order from an Order and its optional fine. create formats the
 * date with the same midnight rule as the delete model, chooses between fine and order fields for
 * the label and map image, and decides whether the order is still new. value folds in status, the
 * new flag and both URLs as well as id and amount, so a change in any of them gives a different
 * string.
 */
package fines.list

import android.content.Context
import app.inject.DateUtils
import feed.ListItem
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.entities.Order
import ru.rostaxes.android.R

data class NotPaidOrderVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val hasCoordinates: Boolean,
    val isNewFine: Boolean,
    val status: String?
) : ListItem {

    override val idText: String = id.toString()
    override val value: String = "$id $status $isNewFine $amount $mapUrl $photoUrl"

    companion object NotPaidOrderFactory {

        /**
         * Date only when the local time is exactly 00:00, e.g. 00:00 gives "dd MMMM yyyy" and
         * 09:15 adds ", HH:mm".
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

        fun create(context: Context, order: Order, name: String): NotPaidOrderVO {
            // Read once, so the newness test compares against a single reference time.
            val currentTime = System.currentTimeMillis()
            val date = formatDate(order.date)
            val fine = order.fine
            val shortDescription =
                fine?.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
                    ?: context.getString(R.string.order_detail_header_title)

            // With a fine the caller's name is shown; without one, the order's own number is
            // shown.
            val model = if (fine != null) name else order.number
            // The order image is used both when there is no fine and when the fine has no map URL.
            val mapUrl = order.fine?.mapUrl ?: order.imgUrl
            val hasCoordinates = fine?.coordinates != null
            // an order counts as new for three days after its creation
            val isNewFine = (order.creationDate ?: 0L) + TimeUnit.DAYS.toMillis(3) > currentTime && order.isNewOrder
            // Only the first photo is kept; null when there is no fine, no photo list or an empty
            // one.
            val photoUrl = fine?.photos?.firstOrNull()

            return NotPaidOrderVO(
                order.id,
                date,
                order.date,
                order.payableAmount,
                shortDescription,
                model,
                mapUrl,
                photoUrl,
                hasCoordinates,
                isNewFine,
                order.status
            )
        }

    }
}
