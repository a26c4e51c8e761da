/*
 * Requests the FioResponse for a list of debt ids. request passes the ids and the debt type's
 * value to getFioForOrdinances. run wraps that Single with applyIoMainSingle.
 */
package ru.syredex.android.prepay.usecase

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.FioResponse as FioForOrdinancesResponse

class PaymentInfoUseCase(
    private val api: FinesApi
) : SingleArgAction<PaymentInfoUseCase.Params, FioForOrdinancesResponse>() {

    data class Params(
        val ids: List<Long>,
        val paymentType: DebtType
    )

    override fun run(params: Params): Single<FioForOrdinancesResponse> = request(params).applyIoMainSingle()

    fun request(params: Params): Single<FioForOrdinancesResponse> {
        return api.getFioForOrdinances(
            params.ids,
            params.paymentType.value
        )
    }
}
