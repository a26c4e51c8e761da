package app.payment

import api.FinesApi
import app.action.CompletableArgAction
import inject.applyIoMainCompletable
import db.b_2
import cache.MemCache
import ru.syredex.android.common.entities.DebtType

class FinishPayment(
        private val api: FinesApi,
        private val memCache: MemCache
) : CompletableArgAction() {

    data class Params(val paymentId: Int, val paymentType: DebtType)

    /**
     * This is execute without applyIoMainCompletable, so CheckPaymentStatus can embed it in its
     * own chain and apply schedulers once at the end.
     */
    public fun buildWithoutSchedulers2(params: Params): b_2 {
        // Reset cached data after the request; any error completes the chain
        return api.finishPayment(params.paymentId, params.paymentType.value)
                .b(memCache.finesCache().clear())
                .b(memCache.paymentsCache().clear())
                .b(memCache.taxesCache().clear())
                .u()
    }

    public fun execute(params: Params): b_2 {
        return buildWithoutSchedulers2(params)
                .applyIoMainCompletable()
    }
    /**
     * Throws ClassCastException unless params is a Params.
     */
    override fun run(params: Any) : b_2 { return this.execute(params as Params) }
}
