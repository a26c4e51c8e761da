/*
 * Loads the payment data for one debt. It first asks memCache for an entry keyed by the debt id.
 * If that lookup errors, it loads three things in parallel: the payment types, Google Pay
 * readiness and the payment info. It combines them into a Result, stores that in the cache and
 * emits what the put returns. The cache key is the id alone, so Params with the same id but a
 * different type share one cached Result.
 */
package app.fines.load

import app.action.SingleArgAction
import app.cache.MemCache
import app.inject.GooglePayHelper
import app.inject.applyIoMainSingle
import io.reactivex.Single
import io.reactivex.functions.Function3
import com.google.android.gms.wallet.PaymentsClient
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase

class PaymentDataLoader(
    private val googlePaymentsClient: PaymentsClient,
    private val paymentTypesModel: PaymentTypesModel,
    private val googlePaymentUtils: GooglePayHelper,
    private val memCache: MemCache,
    private val paymentInfoUseCase: GetPaymentInfoUseCase
) : SingleArgAction<Any, PaymentDataLoader.Result>() {

    data class Params(val id: Long, val type: DebtType)

    data class Result(
        val paymentTypes: PaymentTypesModel.PaymentTypes,
        val isGooglePayReady: Boolean,
        val paymentInfoResponse: GetPaymentInfoUseCase.PaymentInfoResult
    )

    /**
     * params must be a Params instance, or the cast fails.
     */
    override fun build(params: Any) = loadPaymentData(params as Params)

    /**
     * load payment data from memCache, or from network if it is not cached
     */
    fun loadPaymentData(params: Params): Single<Result> {
        return loadWithNetworkFallback(params).applyIoMainSingle()
    }

    private fun loadWithNetworkFallback(params: Params): Single<Result> {
        // Any error from the cache lookup, not only a missing entry, triggers the full network
        // load.
        return memCache.paymentData()
                .get(params.id)
                .onErrorResumeNext { loadPayData(params) }
    }

    private fun loadPayData(params: Params): Single<Result> {
        // zip fails as soon as any of the three sources fails, and in that case nothing is cached.
        return Single.zip(loadPaymentTypes(),
                googlePaymentUtils.isReadyToPay(googlePaymentsClient),
                loadPaymentInfo(params),
                PaymentDataCombiner())
                .flatMap { result -> loadFromMemCache(params, result) }
    }

    private fun loadFromMemCache(params: Params, result: Result): Single<Result> {
        return memCache.paymentData().put(params.id, result)
    }

    private fun loadPaymentTypes(): Single<PaymentTypesModel.PaymentTypes> {
        // The refresh must complete before the types are read once, so the emitted types are the
        // refreshed ones.
        return paymentTypesModel
            .refreshPaymentTypes()
            .andThen(paymentTypesModel.getPaymentTypesOnce())
    }

    private fun loadPaymentInfo(params: Params): Single<GetPaymentInfoUseCase.PaymentInfoResult> {
        return paymentInfoUseCase.loadPaymentInfo(
            GetPaymentInfoUseCase.Params(ids = listOf(params.id), paymentType = params.type))
    }

    /**
     * The casts are positional, so the order of sources passed to zip must stay types, readiness,
     * info.
     */
    private class PaymentDataCombiner : Function3<Any, Any, Any, Result> {
        override fun apply(t1: Any, t2: Any, t3: Any): Result {
            return Result(t1 as PaymentTypesModel.PaymentTypes, t2 as Boolean, t3 as GetPaymentInfoUseCase.PaymentInfoResult)
        }
    }
}
