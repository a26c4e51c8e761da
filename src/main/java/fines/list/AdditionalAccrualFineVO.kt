/*
 * Builds an immutable list row for an additional accrual from a Fine, copying its amounts, first
 * photo, map link and description and working out whether the fine still counts as new.
 */
package fines.list

import android.content.Context
import feed.ListItem
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

data class AdditionalAccrualFineVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val originalAmount: Long,
    val shortDescription: String?,
    val model: String?,
    val mapUrl: String?,
    val photoUrl: String?,
    val isNewFine: Boolean,
    val hasCoordinates: Boolean
) : ListItem {

    override val stableId = id.toString()
    /**
     * value joins id, isNewFine, amount, mapUrl and photoUrl, so rows that differ only in date,
     * description, model or originalAmount give the same string.
     */
    override val value = "$id $isNewFine $amount $mapUrl $photoUrl"

    companion object Factory {

        fun create(context: Context, fine: Fine, name: String): AdditionalAccrualFineVO {
            val now = System.currentTimeMillis()
            // A null creation date becomes 0, so the window below closes shortly after epoch start
            // and isNewFine is false.
            val creationDate = fine.creationDate ?: 0L
            // Example: creationDate 1,000 and now 4,000,000 give 4,321,000 > now, so the row is
            // new if fine.isNewFine also holds.
            return AdditionalAccrualFineVO(
                id = fine.id,
                date = fine.statementDateText,
                dateMillis = fine.offenceTimeOrStatementDate,
                originalAmount = fine.accrualOriginalAmount,
                amount = fine.actualAmountToPay,
                shortDescription = fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty)),
                model = name,
                photoUrl = fine.photos?.firstOrNull(),
                mapUrl = fine.mapUrl,
                hasCoordinates = fine.coordinates != null,
                isNewFine = creationDate + 4320000 > now && fine.isNewFine
            )
        }
    }
}
