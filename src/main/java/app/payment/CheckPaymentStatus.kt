/*
 * Asks the server for a payment's status and turns it into a Result. SUCCESS and ERROR first run
 * FinishPayment's request and cache clearing, then emit Success or Error. PRE_SUCCESS is emitted
 * at once and means the payment is still pending. Errors are mapped to a Result, so the returned
 * Single itself does not fail.
 */
package app.payment

import api.ApiException
import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.entities.PaymentStatusResponse.PaymentStatus

class CheckPaymentStatus(
        private val api: FinesApi,
        private val finishPaymentUseCase: FinishPayment
) : SingleArgAction<Any, CheckPaymentStatus.Result>() {

    data class Params(val paymentId: Int, val paymentType: DebtType)

    /**
     * Each subtype is tied to its matching PaymentStatus. Error can carry the ApiException that
     * caused it, or nothing when the server itself reported ERROR.
     */
    sealed class Result(private val status: PaymentStatus) {
        object Success : Result(PaymentStatus.SUCCESS)
        data class Error(val throwable: Throwable? = null) : Result(PaymentStatus.ERROR)
        object PreSuccess : Result(PaymentStatus.PRE_SUCCESS)
    }

    fun checkStatus(params: Params): Single<Result> {
        return api.getPaymentStatus(params.paymentId, params.paymentType.value)
                .flatMap { response ->
                    when (response.paymentStatus) {
                        PaymentStatus.SUCCESS -> finishPayment(params, Result.Success)
                        PaymentStatus.ERROR -> finishPayment(params, Result.Error())
                        PaymentStatus.PRE_SUCCESS -> Single.just(Result.PreSuccess)
                    }
                }
                // API errors become Error, any other failure is treated as still pending
                .onErrorReturn { throwable ->
                    when (throwable) {
                        is ApiException -> Result.Error(throwable)
                        else -> Result.PreSuccess
                    }
                }
                .applyIoMainSingle()
    }

    /**
     * Uses the scheduler-free chain so the finish request runs inside this Single, with schedulers
     * applied once at the end. Because that chain ends in onErrorComplete, a failed finish still
     * emits the given result.
     */
    private fun finishPayment(params: Params, result: Result): Single<Result> =
            finishPaymentUseCase.buildWithoutSchedulers2(FinishPayment.Params(params.paymentId, params.paymentType))
                    .andThen(Single.just(result))

    override fun run(params: Any) : Single<CheckPaymentStatus.Result> { return this.checkStatus(params as Params) }
}
