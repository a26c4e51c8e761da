/*
 * Row data for an unpaid fine. create computes it once from a Fine entity, a display name and the
 * current time, so the new flag and status are fixed when the object is built.
 */
package fines.list

import android.content.Context
import app.inject.DateUtils
import feed.ListItem
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

data class NotPaidFineVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val isNewFine: Boolean,
    val hasCoordinates: Boolean,
    val status: FineStatus,
    val discountUntil: Long?
) : ListItem {

    override val key = id.toString()

    /**
     * value covers status, the new flag, amount and both URLs, but not the date, description,
     * model or discountUntil.
     */
    override val value = "$id ${status.name} $isNewFine $amount $mapUrl $photoUrl"

    enum class FineStatus {
        NOTHING,
        OVERDUE,
        DISCOUNT
    }

    companion object {

        fun create(context: Context, fine: Fine, name: String): NotPaidFineVO {
            val now = System.currentTimeMillis()
            val creationDate = fine.creationDate ?: 0L
            // A fine counts as new by date while now is below creationDate + 4320000 ms. For
            // example, creationDate 1,000,000 and now 5,000,000 give 5,320,000 > 5,000,000, which
            // is true. A null creationDate becomes 0, and present-day clocks are far past that.
            val newFineByDate = (creationDate + 4320000 > now)
            // The date window and the entity's own isNewFine flag must both hold.
            val newFine = newFineByDate && fine.isNewFine
            // When a fine is both overdue and discounted, overdue takes precedence. discountUntil
            // stays null when there is no expiration string.
            return NotPaidFineVO(
                id = fine.id,
                date = fine.statementDateText,
                dateMillis = fine.offenceTimeOrStatementDate,
                amount = fine.actualAmountToPay,
                shortDescription = fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty)),
                model = name,
                mapUrl = fine.mapUrl,
                photoUrl = fine.photos?.firstOrNull(),
                isNewFine = newFine,
                hasCoordinates = fine.coordinates != null,
                status = if (fine.isOverdue) FineStatus.OVERDUE else if (fine.hasActiveDiscount) FineStatus.DISCOUNT else FineStatus.NOTHING,
                discountUntil = fine.discountExpirationDate?.let { DateUtils.parseIsoToMillis(it) }
            )
        }
    }
}
