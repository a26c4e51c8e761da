/*
 * Sends number and issueDate for a transport through api.createTransportDiagnosticCard, takes dc
 * from the response and inserts it into the local database. It then emits that same dc,
 * subscribing on the io scheduler and delivering on the main thread.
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

class CreateDc(
    private val api: FinesApi,
    private val database: Database
) : SingleArgAction<CreateDc.Params, Dc>() {

    override fun run(params: Params): Single<Dc> {
        // andThen emits dc only after the insert completes, so if the insert fails the result is
        // an error even though the server call succeeded.
        return requestCreateDc(params.transportId, params.number, params.issueDate)
            .map { it.dc }
            .flatMap { dc -> saveDc(dc).andThen(Single.just(dc)) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

    private fun requestCreateDc(transportId : Long, number : String, issueDate : String): Single<DcResponse> {
        return api.createTransportDiagnosticCard(transportId, number, issueDate)
    }

    private fun saveDc(dc: Dc): Completable {
        return database.dcDao().insert(dc.toEntity())
    }

    data class Params(
        val transportId: Long,
        val number: String,
        val issueDate: String
    )

}
