/*
 * Builds a list row from an Order. The title, photo and map come from the attached fine when there
 * is one. Otherwise the row falls back to the order's number, image URL and a header string. The
 * order date is formatted with or without a time, and recently created orders are flagged.
 */
package fines.list

import android.content.Context
import app.inject.DateUtils
import feed.ListItem
import java.util.Calendar
import java.util.Date
import ru.syredex.android.common.entities.Order
import ru.rostaxes.android.R

data class AdditionalAccrualOrderVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val originalAmount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val hasCoordinates: Boolean,
    val isNewFine: Boolean,
    val status: String?
) : ListItem {

    override val stableId = id.toString()
    override val value = "$id $status $isNewFine $amount $mapUrl $photoUrl"

    companion object Factory {

        fun create(context: Context, order: Order, name: String): AdditionalAccrualOrderVO {
            val now = System.currentTimeMillis()
            val date = formatDate(order.date)

            val fine = order.fine
            // With a fine the subtitle is the passed name. Without one it is the order number.
            val subtitle = if (fine != null) name else order.number
            val shortDescription = fine?.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty))
            // The header string is used when there is no fine or the description comes back null.
            val title = if (fine != null) shortDescription ?: context.getString(R.string.order_detail_header_title) else context.getString(R.string.order_detail_header_title)

            // When there is no fine, or the fine's map link is null, order.imgUrl is used instead.
            val mapUrl = fine?.mapUrl ?: order.imgUrl
            val hasCoordinates = fine?.coordinates != null

            // A null creationDate becomes 0 and is always outside the window. A creationDate equal
            // to now gives now + 259200000 > now, which is new if isNewOrder holds.
            val creationDate = order.creationDate ?: 0L
            return AdditionalAccrualOrderVO(
                id = order.id,
                date = date,
                dateMillis = order.date,
                originalAmount = order.accrualOriginalAmount,
                amount = order.payableAmount,
                shortDescription = title,
                model = subtitle,
                photoUrl = fine?.photos?.firstOrNull(),
                mapUrl = mapUrl,
                hasCoordinates = hasCoordinates,
                isNewFine = creationDate + 259200000 > now && order.isNewOrder,
                status = order.status
            )
        }

        /**
         * Calendar.getInstance reads the hour and minute in the default time zone. A time of 00:30
         * fails the minute check and keeps the time part.
         */
        private fun formatDate(millis: Long): String {
            val instance = Calendar.getInstance()
            instance.time = Date(millis)
            val format = when {
                // Midnight at minute 0 gets the date-only pattern.
                instance[Calendar.HOUR_OF_DAY] == 0 && instance[Calendar.MINUTE] == 0 -> "dd MMMM yyyy"
                else -> "dd MMMM yyyy, HH:mm"
            }
            return DateUtils.formatMillis(millis, format)
        }
    }
}
