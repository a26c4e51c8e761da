/*
 * Updates an existing Pts by its id through FinesApi, upserts the Pts returned by the server into
 * the local database, then emits it. The chain and threading match CreatePtsUseCase; only the
 * endpoint and the id passed to it differ.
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

class UpdatePtsUseCase(
    private val api: FinesApi,
    private val database: Database
) : SingleArgAction<UpdatePtsUseCase.Params, Pts>() {

    override fun run(params: Params): Single<Pts> {
        return requestUpdate(params.id, params.data)
            .map { it.pts }
            .flatMap { pts -> savePtsOf(pts).andThen(Single.just(pts)) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun requestUpdate(
        id: Long,
        data: ProfilePtsPresenter.PtsData
    ): Single<PtsResponse> {
        return api.updateTransportPtsById(id, data.toMap())
    }

    private fun savePtsOf(pts: Pts): Completable {
        return database.ptsDao().upsert(pts.toEntity())
    }

    data class Params(
        val id: Long,
        val data: ProfilePtsPresenter.PtsData
    )

}
