/*
 * Tells the server a payment has finished and clears the cached fines, payments and taxes.
 * buildWithoutSchedulers2 returns the bare chain so other chains can embed it, as
 * CheckPaymentStatus does. execute adds the io/main scheduler helper for standalone use, and run
 * delegates to execute.
 */
package app.payment

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import app.cache.MemCache
import ru.syredex.android.common.entities.DebtType

class FinishPayment(
        private val api: FinesApi,
        private val memCache: MemCache
) : CompletableArgAction<Any>() {

    data class Params(val paymentId: Int, val paymentType: DebtType)

    public fun buildWithoutSchedulers2(params: Params): Completable {
        // Reset cached data after the request; any error completes the chain
        return api.finishPayment(params.paymentId, params.paymentType.value)
                .andThen(memCache.finesCache().clear())
                .andThen(memCache.paymentsCache().clear())
                .andThen(memCache.taxesCache().clear())
                .onErrorComplete()
    }

    /**
     * Use this when subscribing directly. Callers composing it into another chain should take
     * buildWithoutSchedulers2 to avoid applying schedulers twice.
     */
    public fun execute(params: Params): Completable {
        return buildWithoutSchedulers2(params)
                .applyIoMainCompletable()
    }
    override fun run(params: Any) : Completable { return this.execute(params as Params) }
}
