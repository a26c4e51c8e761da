/*
 * Row data for a fine shown with a delete status. create builds it from a Fine entity and a
 * display name, and PaidFineViewHolder2 binds it.
 */
package fines.list

import android.content.Context
import feed.ListItem
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

data class DeleteFineVO(
    val id: Long,
    val date: String?,
    val dateMillis: Long,
    val amount: Long,
    val shortDescription: String?,
    val model: String?,
    val hasReceipt: Boolean,
    val hasPhoto: Boolean

) : ListItem {

    override val key = id.toString()
    /**
     * Only id and amount go into value, so changes to the date, description, model or icon flags
     * leave value unchanged.
     */
    override val value = "$id $amount"

    companion object {

        /**
         * hasPhoto and hasReceipt are true only when photos or fileUrl is neither null nor empty.
         * The description comes from getOffenceShortDescriptionOr, with the empty-description
         * string as its fallback argument.
         */
        fun create(context: Context, fine: Fine, name: String): DeleteFineVO {
            return DeleteFineVO(
                id = fine.id,
                date = fine.statementDateText,
                dateMillis = fine.offenceTimeOrStatementDate,
                amount = fine.actualAmountToPay,
                // наименование правонарушения
                shortDescription = fine.getOffenceShortDescriptionOr(context.getString(R.string.fine_offence_description_empty)),
                // модель авто
                model = name,
                hasPhoto = !fine.photos.isNullOrEmpty(),
                hasReceipt = !fine.fileUrl.isNullOrEmpty()
            )
        }
    }
}
