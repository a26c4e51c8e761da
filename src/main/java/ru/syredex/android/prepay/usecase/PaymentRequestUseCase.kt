/*
 * Requests a PaymentSystemResponse for a set of debts through getPaymentSystem. The ids go as
 * their own argument, and the type, total amount and partial flag go as a string map. run wraps
 * request with applyIoMainSingle.
 */
package ru.syredex.android.prepay.usecase

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.inject.applyIoMainSingle
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.PaymentSystemResponse as PrepayResponse

class PaymentRequestUseCase(
    private val api: FinesApi
) : SingleArgAction<PaymentRequestUseCase.Params, PrepayResponse>() {

    data class Params(
        val ids: List<Long>,
        val paymentType: DebtType,
        val totalAmount: Long,
        val isPartialPayment: Boolean
    )

    override fun run(params: Params): Single<PrepayResponse> = request(params).applyIoMainSingle()

    fun request(params: Params): Single<PrepayResponse> = api.getPaymentSystem(params.ids, params.buildParams())

    /**
     * Every value becomes a string: a totalAmount of 1500 gives "1500", and isPartialPayment gives
     * "true" or "false".
     */
    private fun Params.buildParams(): Map<String, String> {
        return mutableMapOf(
            PARAM_PAYMENT_TYPE to paymentType.value,
            PARAM_TOTAL_AMOUNT to totalAmount.toString(),
            PARAM_PARTIAL_PAYMENT to isPartialPayment.toString()
        )
    }

    companion object {

        private const val PARAM_PAYMENT_TYPE = "type"
        private const val PARAM_TOTAL_AMOUNT = "totalAmount"
        private const val PARAM_PARTIAL_PAYMENT = "isPartialPayment"
    }
}
