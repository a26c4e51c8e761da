/*
 * Updates a transport's number, region and name on the server and stores the returned transport
 * locally. When the plate changed, it also clears that transport's fines and orders by STS id and
 * deletes the old plate's directory. All steps run in order inside one Completable, so a failure
 * in any step before the directory step ends the chain. The directory step never fails the chain.
 */
package fines.sync

import android.content.Context
import api.FinesApi
import app.action.CompletableArgAction
import app.ext.transportDir
import app.fines.FineSyncManager
import app.inject.applySchedulers
import io.reactivex.Completable
import ru.syredex.android.common.database.Database

class TransportFineSyncUseCase(
        private val context: Context,
        private val api: FinesApi,
        private val database: Database,
        private val fineSyncModel: FineSyncManager
) : CompletableArgAction<TransportFineSyncUseCase.Params>() {

    override fun build(params: Params): Completable {
        // The upsert runs before the deletion, and both run before the sync. With isGrzChanged the
        // stored transport gets isFinesLoaded = false; otherwise it keeps the value the server
        // returned.
        return api.updateTransport(params.transportId, params.number, params.region, params.customName)
                .map { response -> response.transport.apply { isFinesLoaded = if (params.isGrzChanged) false else isFinesLoaded } }
                .flatMapCompletable { loadedTransport ->
                    database.transportDao().upsert(loadedTransport.toEntity())
                }
                .andThen(deleteTransportFines(params.stsId, params.isGrzChanged))
                .andThen(Completable.fromAction { fineSyncModel.runSyncIfNeeded(true) })
                .andThen(syncPlateRegistration(params.isGrzChanged, params.oldPlate))
                .applySchedulers()
    }

    /**
     * Если госномер изменился, удаляем данные, привязанные к СТС
     */
    private fun deleteTransportFines(transportId: Long, isChanged: Boolean): Completable {
        // Fines are deleted first, then orders. If the fine deletion errors, orders are left
        // untouched and the error ends the whole update.
        return if (isChanged) {
            database.fineDao()
                    .deleteByStsId(transportId)
                    .andThen(database.orderDao().deleteByStsId(transportId))
        } else {
            Completable.complete()
        }
    }

    private fun syncPlateRegistration(isChanged: Boolean, oldPlate: String): Completable {
        // The old plate's directory goes; a car that had no plate has none. Errors here are
        // swallowed so they never fail the update.
        return Completable.fromCallable {
            if (isChanged && oldPlate.isNotEmpty()) {
                context.transportDir(oldPlate).deleteRecursively()
            } else {
                Completable.complete()
            }
        }.onErrorComplete()
    }

    /**
     * isGrzChanged controls the isFinesLoaded reset, the deletion and the directory removal. stsId
     * keys the deleted rows. An empty oldPlate skips the directory removal.
     */
    data class Params(
            val transportId: Long,
            val number: String,
            val region: String,
            val customName: String,
            val isGrzChanged: Boolean,
            val stsId: Long,
            val oldPlate: String
    )

}
