/*
 * Forwards an id and the debt type's value to the fines API, which either reports a payment order
 * file's status or downloads that file.
 */
package receipt

import api.FinesApi
import ru.syredex.android.common.entities.DebtType

class DebtRepository(
    private val api: FinesApi
) {

    fun fetchDebt(id: Long, type: DebtType) = api.getPaymentOrderFileStatus(id, type.value)

    fun fetchDebtSummary(id: Long, type: DebtType) = api.downloadPaymentOrderFile(id, type.value)
}
