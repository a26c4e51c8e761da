/*
 * Requests the active mobile merchants for a payment system name and debt type. request forwards
 * both to getActiveMobileMerchants, the type as its value. run wraps the resulting Single with
 * applyIoMainSingle.
 */
package ru.syredex.android.prepay.usecase

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse as PaymentSystems

class PaymentSystemUseCase(
    private val api: FinesApi
) : SingleArgAction<PaymentSystemUseCase.Params, PaymentSystems>() {

    data class Params(
        val paymentSystem: String,
        val paymentType: DebtType
    )

    override fun run(params: Params): Single<PaymentSystems> = request(params).applyIoMainSingle()

    fun request(params: Params): Single<PaymentSystems> = api.getActiveMobileMerchants(params.paymentSystem, params.paymentType.value)
}
