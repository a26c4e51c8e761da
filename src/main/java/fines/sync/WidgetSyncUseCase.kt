/*
 * Deletes one transport remotely and locally, then asks the widget list to refresh. build first
 * reads the transport by profile id to get its plate and car id. It then calls the server delete,
 * and after that deletes the transport row, the orders and fines keyed by car id, and the plate's
 * folder, in that order.
 */
package fines.sync

import android.content.Context
import api.FinesApi
import app.action.CompletableArgAction
import app.ext.transportDir
import app.feed.repository.WidgetListRepository
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database

class WidgetSyncUseCase(
    private val context: Context,
    private val api: FinesApi,
    private val database: Database,
    private val widgetSyncModel: WidgetListRepository,
) : CompletableArgAction<Long>() {

    override fun build(profileId: Long): Completable {
        return loadTransportStep(profileId).flatMapCompletable {
            // The remote delete runs before any local change, so if it fails, no local data is
            // touched. A failed lookup or database delete stops the chain before the refresh.
            fetchRemote(profileId).andThen(buildSyncChain(profileId, it.first, it.second))
        }
            .andThen(
                Completable.fromAction {
                    widgetSyncModel.refreshIfNotLoading()
                }
            )
            .applyIoMainCompletable()
    }

    private fun buildSyncChain(
        profileId: Long,
        transportPlate: String,
        carId: Long,
    ): Completable {
        return fetchTransportFor(profileId)
            .andThen(fetchOffersFor(carId))
            .andThen(fetchFinesFor(carId))
            .andThen(loadSource(transportPlate))
    }

    private fun fetchTransportFor(profileId: Long): Completable {
        return database.transportDao().deleteById(profileId)
    }

    private fun fetchRemote(profileId: Long): Completable {
        return api.deleteTransport(profileId)
    }

    private fun loadSource(transportPlate: String): Completable {
        return Completable.fromCallable {
            // Errors from removing the folder are swallowed by onErrorComplete, so they never
            // block the refresh.
            context.transportDir(transportPlate).deleteRecursively()
        }.onErrorComplete()
    }

    private fun fetchFinesFor(profileId: Long): Completable {
        return database.fineDao().deleteByStsId(profileId)
    }

    private fun fetchOffersFor(profileId: Long): Completable {
        return database.orderDao().deleteByStsId(profileId)
    }

    private fun loadTransportStep(profileId: Long): Single<Pair<String, Long>> {
        return database.transportDao().getByProfileId(profileId).map {
            // The plate is the number followed by the region with no separator. With no linked STS
            // the car id falls back to 0, and that value is then used for the order and fine
            // deletes.
            val carId = it.stsWithOrganization?.sts?.carId ?: 0L
            val plate = it.transportEntity.plateNumber + it.transportEntity.plateRegion
            (plate to carId)
        }
    }
}
