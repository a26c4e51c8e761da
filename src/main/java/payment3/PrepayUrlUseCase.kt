/*
 * Requests a prepay URL from FinesApi for debt ids and returns only its prepayUrl field; run adds
 * applyIoMainSingle, while requestPrepayUrl leaves scheduling to callers.
 */
package payment3

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.common.entities.DebtType
import app.inject.applyIoMainSingle

class PrepayUrlUseCase(
    private val api: FinesApi
) : SingleArgAction<PrepayUrlUseCase.Params, String>() {

    override fun run(params: Params): Single<String> = requestPrepayUrl(params).applyIoMainSingle()

    data class Params(val ids: List<String>, val paymentType: DebtType, val partialAmount: Long?)

    /**
     * A non-numeric id makes toLong throw before the API call, and a null partialAmount is sent as
     * 0.
     */
    fun requestPrepayUrl(params: Params): Single<String> =
        api.getPrepayUrl(params.ids.map { it.toLong() }, params.paymentType.value, params.partialAmount ?: 0L).map { it.prepayUrl }
}
