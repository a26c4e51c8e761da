package taxdomain

import app.tax.dao.TaxDocumentEntity
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxDetailShort
import ru.syredex.android.taxes.entities.TaxPayInfo

/**
 * One row of the taxes_united table: _id, description, amount, amount_upcoming, history and
 * details (JSON lists), and the document (document_type, document_number) the tax was found by.
 */
data class TaxUnitedEntity(
    val id: Long,
    val description: String,
    val document: TaxDocumentEntity,
    val amount: Long,
    val amountUpcoming: Long?,
    val history: List<TaxPayInfo>,
    val details: List<TaxDetail>
) {
    /** The stored tax back in its domain form; a detail keeps only its title and value. */
    fun toTaxUnited(): TaxUnited = TaxUnited(
        id = id,
        description = description,
        document = document.toTaxDocument(),
        amount = amount,
        amountUpcoming = amountUpcoming,
        history = history,
        details = details.map { TaxDetailShort(it.title, it.value) }
    )
}
