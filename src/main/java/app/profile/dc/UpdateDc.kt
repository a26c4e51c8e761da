/*
 * Works like creation but calls api.updateDiagnosticCard, then stores the returned dc and emits
 * it. Network and database work run on io, and results arrive on the main thread.
 */
package app.profile.dc

import api.FinesApi
import app.action.SingleArgAction
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import app.scheduling.MainThreadSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.DcResponse
import ru.syredex.android.profile.entities.Dc

class UpdateDc(
    private val api: FinesApi,
    private val database: Database
) : SingleArgAction<UpdateDc.Params, Dc>() {

    override fun run(params: Params): Single<Dc> {
        // The flatMap waits for the insert before emitting, so a failed insert turns a successful
        // update into an error.
        return requestUpdateDc(params.transportId, params.number, params.issueDate)
            .map { it.dc }
            .flatMap { dc -> saveDc(dc).andThen(Single.just(dc)) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

    private fun requestUpdateDc(transportId : Long, number : String, issueDate : String): Single<DcResponse> {
        return api.updateDiagnosticCard(transportId, number, issueDate)
    }

    private fun saveDc(dc: Dc): Completable {
        // The updated result is stored through the same insert call that CreateDc uses.
        return database.dcDao().insert(dc.toEntity())
    }

    data class Params(
        val transportId: Long,
        val number: String,
        val issueDate: String
    )

}
