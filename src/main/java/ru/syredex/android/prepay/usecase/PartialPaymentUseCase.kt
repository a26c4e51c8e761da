/*
 * Asks the fines API for the amount on a set of ordinances when part of a debt is paid. request
 * passes the ids, the debt type's value and the partial amount to getAmountForOrdinances. run
 * wraps that same Single with applyIoMainSingle.
 */
package ru.syredex.android.prepay.usecase

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.AmountForOrdinancesResponse as CheckPartialResponse

class PartialPaymentUseCase(
    private val api: FinesApi
) : SingleArgAction<PartialPaymentUseCase.Params, CheckPartialResponse>() {

    data class Params(
        val ids: List<Long>,
        val paymentType: DebtType,
        val partialAmount: Long
    )

    override fun run(params: Params): Single<CheckPartialResponse> = request(params).applyIoMainSingle()

    fun request(params: Params): Single<CheckPartialResponse> {
        return api.getAmountForOrdinances(
            params.ids,
            params.paymentType.value,
            params.partialAmount
        )
    }
}
