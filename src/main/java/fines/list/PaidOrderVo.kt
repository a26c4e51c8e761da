/*
 * Holds one paid order as a list row. The Factory's create builds it from an Order: it formats the
 * date through formatDate, keeps the raw millis beside the text, and fills in fallbacks for a
 * missing description. idText and value give ListItem the id and a summary. equals and hashCode
 * cover all ten fields.
 */
package fines.list

import android.content.Context
import app.inject.DateUtils
import feed.ListItem
import java.util.Calendar
import java.util.Date
import ru.syredex.android.common.entities.Order
import ru.rostaxes.android.R

class PaidOrderVo(
        val id: Long,
        val date: String?,
        val dateMillis: Long,
        val orderStatus: String?,
        val amount: Long,
        val shortDescription: String?,
        val model: String?,
        val payStatus: String?,
        val hasReceipt: Boolean,
        val hasPhoto: Boolean
) : ListItem {

    override val idText: String
        get() = id.toString()

    /**
     * Kotlin writes a null orderStatus as the text null, so an order with id 5, no status and
     * amount 300 gives "5 null 300".
     */
    override val value: String
        get() = id.toString() + " " + orderStatus + " " + amount

    companion object Factory {

        private fun formatDate(dateMillis: Long): String {
            val date = Date(dateMillis)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Calendar.getInstance() uses the device's default time zone. The time is left off
            // only when both HOUR_OF_DAY and MINUTE read 0.
            val pattern: String = if (calendar.get(Calendar.HOUR_OF_DAY) == 0 &&
                    calendar.get(Calendar.MINUTE) == 0) {
                "dd MMMM yyyy"
            } else {
                "dd MMMM yyyy, HH:mm"
            }
            // Only the pattern is chosen from the Calendar; DateUtils formats the same millis.
            return DateUtils.formatMillis(dateMillis, pattern)
        }

        fun create(context: Context, order: Order, name: String): PaidOrderVo {
            val date: String = formatDate(order.date)
            val payStatus: String? = order.getLastPayStatus()?.text
            // With a fine, its offence description is asked for with the empty-description text as
            // the fallback; with no fine, the order-detail title is used.
            val shortDescription: String = order.fine?.getOffenceShortDescriptionOr(
                    context.getString(R.string.fine_offence_description_empty))
                    ?: context.getString(R.string.order_detail_header_title)
            // name is stored as model. hasReceipt needs a non-empty fileUrl, and hasPhoto is false
            // when the fine or its photos are null or the list is empty.
            return PaidOrderVo(
                    order.id,
                    date, order.date,
                    order.status,
                    order.payableAmount,
                    shortDescription,
                    name,
                    payStatus,
                    !order.fileUrl.isNullOrEmpty(),
                    order.fine?.photos?.isNotEmpty() == true)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaidOrderVo) return false

        if (id != other.id) return false
        if (date != other.date) return false
        if (dateMillis != other.dateMillis) return false
        if (orderStatus != other.orderStatus) return false
        if (amount != other.amount) return false
        if (shortDescription != other.shortDescription) return false
        if (model != other.model) return false
        if (payStatus != other.payStatus) return false
        if (hasReceipt != other.hasReceipt) return false
        return hasPhoto == other.hasPhoto
    }

    /**
     * It uses the same fields as equals, so equal rows hash alike. Null strings add 0 and booleans
     * add 1 or 0 before each multiply by 31.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + dateMillis.hashCode()
        result = 31 * result + (orderStatus?.hashCode() ?: 0)
        result = 31 * result + amount.hashCode()
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (payStatus?.hashCode() ?: 0)
        result = 31 * result + (if (hasReceipt) 1 else 0)
        result = 31 * result + (if (hasPhoto) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PaidOrderVO(id=$id, date=$date, dateMillis=$dateMillis, " +
                "orderStatus=$orderStatus, amount=$amount, shortDescription=$shortDescription, " +
                "model=$model, payStatus=$payStatus, hasReceipt=$hasReceipt, hasPhoto=$hasPhoto)"
    }
}
