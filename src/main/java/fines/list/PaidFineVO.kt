/*
 * Builds the row model for a paid fine straight from a Fine, with no Order around it. The
 * displayed date text and the millis value come from different fine properties, and the receipt
 * and photo flags come from the file URL and the photo list.
 */
package fines.list

import android.content.Context
import feed.ListItem
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

data class PaidFineVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val status: String?,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val payStatus: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
) : ListItem {

    override val idText: String = id.toString()
    override val value: String = "$id $status $amount"

    companion object PaidFineFactory {

        fun create(context: Context, fine: Fine, name: String): PaidFineVO {
            val date = fine.statementDateText
            // Null when the fine has no active pay status, which leaves the status line empty in
            // PaidFineViewHolder3.
            val payStatus = fine.lastActivePayStatus?.text
            val hasPhoto = !fine.photos.isNullOrEmpty()

            // Unlike the order models, the description has no header-title fallback beyond the one
            // passed in.
            return PaidFineVO(
                fine.id,
                date,
                fine.offenceTimeOrStatementDate,
                fine.fineStatus,
                fine.actualAmountToPay,
                fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty)),
                name,
                payStatus,
                !fine.fileUrl.isNullOrEmpty(),
                hasPhoto
            )
        }

    }
}
