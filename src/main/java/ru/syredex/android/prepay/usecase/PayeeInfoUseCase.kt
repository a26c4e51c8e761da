/*
 * Fetches payee details for a list of debt ids. The ids go as one comma-joined string and the debt
 * type as a fixed API word. The response is reduced to its payees list. run wraps the Single that
 * requestPayees builds with applyIoMainSingle.
 */
package ru.syredex.android.prepay.usecase

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.PayeeInfoResponse
import ru.syredex.android.prepay.entity.PayeeInfo

/** The payees a payee-info request answers with. */
typealias Payees = List<PayeeInfo>

class PayeeInfoUseCase(
    private val api: FinesApi
) : SingleArgAction<PayeeInfoUseCase.Params, Payees>() {

    data class Params(
        val ids: List<Long>,
        val paymentType: DebtType
    )

    override fun run(params: Params): Single<Payees> = requestPayees(params).applyIoMainSingle()

    fun requestPayees(params: Params): Single<Payees> = api.getPayeeInfo(params.ids.encode(), params.paymentType.encode())
            .map(PayeeInfoResponse::payees)

    /**
     * Ids become one comma-separated string, e.g. [12, 34] gives "12,34"; an empty list gives
     * "".
     */
    private fun List<Long>.encode() = joinToString(separator = ",")

    // This when is an expression with no else branch, so a new DebtType constant stops compilation
    // here until it gets a mapping.
    private fun DebtType.encode() = when (this) {
        DebtType.FINE -> API_TYPE_FINE
        DebtType.TAX -> API_TYPE_TAX
    }

    companion object {

        private const val API_TYPE_FINE = "fines"
        private const val API_TYPE_TAX = "taxes"
    }
}
