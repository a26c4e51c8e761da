/*
 * Attaches an STS number to a transport. The number is sent to the server with whitespace removed,
 * and the Sts the server returns is stored locally. The widget list and fines are then refreshed,
 * and the transport is marked as having its STS not loaded. build runs the chain on the io
 * scheduler and emits the saved Sts on the Android main thread.
 */
package app.sts.sync

import api.FinesApi
import app.action.SingleArgAction
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import app.inject.removeWhitespace
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse

class StsAddUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository
) : SingleArgAction<StsAddUseCase.Params, Sts>() {

    data class Params(
        val transportId: Long,
        val stsNumber: String
    )

    override fun build(params: Params): Single<Sts> {

        /**
         * Subscribers get the Sts or the error on the main thread, while the network and database
         * work stays on io.
         */
        return addSts(params.transportId, params.stsNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun addSts(transportId: Long, stsNumber: String): Single<Sts> {
        // Each step waits for the previous one. Any error ends the chain and skips the rest, so
        // the transport's fines are marked not loaded only after the server accepted the STS, it was stored and
        // the refresh ran.
        return toServer(transportId, stsNumber)
            .map { it.sts }
            .flatMap { sts ->
                saveSts(sts).andThen(Single.just(sts))
            }
            .flatMap { sts ->
                refreshWidgets().andThen(Single.just(sts))
            }
            .flatMap { sts ->
                deleteTransport(transportId).andThen(Single.just(sts))
            }
    }

    private fun toServer(transportId: Long, stsNumber: String): Single<StsResponse> {
        // Example: "12 34 567890" goes out as "1234567890" under the stsNumber key.
        return api.addTransportSts(
            transportId,
            mapOf("stsNumber" to stsNumber.removeWhitespace())
        )
    }

    private fun saveSts(sts: Sts): Completable {
        return database.stsDao().insert(sts.toEntity())
    }

    /**
     * This only calls markStsIsNotLoaded for the transport id and removes nothing itself.
     */
    private fun deleteTransport(transportId: Long): Completable {
        return database.transportDao().markStsIsNotLoaded(transportId)
    }

    // Widgets first, then the fines themselves
    private fun refreshWidgets(): Completable {
        // Both calls are made only when this Completable is subscribed. It completes once they
        // return, and if either one throws, it errors and the transport is not marked.
        return Completable.fromAction {
            widgetSyncModel.refreshIfNotLoading(forced = true)
            fineSyncModel.refresh(true)
        }
    }
}
