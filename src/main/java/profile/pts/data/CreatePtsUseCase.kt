/*
 * Creates a Pts for a transport through FinesApi, saves the Pts returned by the server in the
 * local database, then emits it. run chains the request, the response unwrap and the upsert,
 * working on the io scheduler and delivering the result on the Android main thread.
 */
package profile.pts.data

import api.FinesApi
import app.action.SingleArgAction
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter

class CreatePtsUseCase(
    private val api: FinesApi,
    private val database: Database
) : SingleArgAction<CreatePtsUseCase.Params, Pts>() {

    override fun run(params: Params): Single<Pts> {
        return requestPts(params.transportId, params.data)
            .map { it.pts }
            .flatMap { pts -> savePtsOf(pts).andThen(Single.just(pts)) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun requestPts(
        transportId: Long,
        data: ProfilePtsPresenter.PtsData
    ): Single<PtsResponse> {
        return api.addTransportPts(transportId, data.toMap())
    }

    private fun savePtsOf(pts: Pts): Completable {
        return database.ptsDao().upsert(pts.toEntity())
    }

    data class Params(
        val transportId: Long,
        val data: ProfilePtsPresenter.PtsData
    )

}
