/*
 * Immutable list entry for a fine that has been moved to an order. It is built from a Fine through
 * createFromFine, with the model name passed in by the caller, and PaidFineViewHolder displays it.
 */
package fines.list

import android.content.Context
import feed.ListItem
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

data class MovedToOrderFineVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean
) : ListItem {
    override val key get() = id.toString()
    /**
     * Combines id and amount, so that id 42 with amount 1500 gives "42 1500"; a changed amount
     * changes value while key stays the same.
     */
    override val value: String = "$id $amount"

    companion object {

        /**
         * Falls back to a localized placeholder when the fine has no short description; hasPhoto
         * is true only when the photos list is non-null and not empty.
         */
        fun createFromFine(context: Context, fine: Fine, name: String): MovedToOrderFineVO {
            return MovedToOrderFineVO(
                id = fine.id,
                date = fine.statementDateText,
                dateMillis = fine.offenceTimeOrStatementDate,
                amount = fine.actualAmountToPay,
                shortDescription = fine.getOffenceShortDescriptionOr(
                    context.getString(R.string.fine_offence_description_empty)
                ),
                model = name,
                hasReceipt = !fine.fileUrl.isNullOrEmpty(),
                hasPhoto = !(fine.photos.isNullOrEmpty())
            )
        }
    }
}
