package ru.syredex.android.prepay.usecase

import app.action.SingleArgAction
import api.FinesApi
import db.u_2
import inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType

class PaymentInfoUseCase(
    private val api: FinesApi
) : SingleArgAction<PaymentInfoUseCase.Params, FioForOrdinancesResponse>() {

    data class Params(
        val ids: List<String>,
        val paymentType: DebtType
    )

    override fun run(params: Params): u_2<FioForOrdinancesResponse> = request(params).applyIoMainSingle()

    /**
     * Same ids and type encoding as the partial payment request, without an amount.
     */
    fun request(params: Params): u_2<FioForOrdinancesResponse> {
        return api.getFioForOrdinances(
            ordinanceIds = params.ids,
            paymentType = params.paymentType.value
        )
    }
}
