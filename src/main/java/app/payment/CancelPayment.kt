/*
 * Cancels a payment on the server and then clears the cached fines, payments and taxes, so later
 * reads fetch fresh data instead of stale cached entries. cancel builds the chain and applies the
 * io/main scheduler helper. run is the generic action entry point and expects a Params argument.
 */
package app.payment

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import app.cache.MemCache
import ru.syredex.android.common.entities.DebtType

class CancelPayment(
        private val api: FinesApi,
        private val memCache: MemCache
) : CompletableArgAction<Any>() {

    /**
     * paymentType is sent to the server as its value field, not as the enum.
     */
    data class Params(val paymentId: Int, val paymentType: DebtType)

    public fun cancel(params: Params): Completable {
        with(params) {
            // Reset cached data after the request; any error completes the chain
            return api.cancelPayment(paymentId, paymentType.value)
                    .andThen(memCache.finesCache().clear())
                    .andThen(memCache.paymentsCache().clear())
                    .andThen(memCache.taxesCache().clear())
                    .onErrorComplete()
                    .applyIoMainCompletable()
        }
    }

    override fun run(params: Any) : Completable {
        return cancel(params as Params)
    }
}
