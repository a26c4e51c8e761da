package payment3

import app.action.SingleArgAction
import api.FinesApi
import db.u_2
import ru.syredex.android.common.entities.DebtType
import rx.applyIoMainSingle

class PrepayUrlUseCase(
    private val api: FinesApi
) : SingleArgAction<PrepayUrlUseCase.Params, String>() {

    override fun run(params: Params): u_2<String> = requestPrepayUrl(params).applyIoMainSingle()

    data class Params(val ids: List<String>, val paymentType: DebtType, val partialAmount: Long?)

    /**
     * A missing partialAmount is sent to the API as 0, and only the prepayUrl field of the
     * response is returned.
     */
    fun requestPrepayUrl(params: Params): u_2<String> =
        api.getPrepayUrl(params.ids, params.paymentType.value, params.partialAmount ?: 0L).r { it.prepayUrl }
}
