/*
 * Records a successful document sync: it collects fine and order ids from the response, stores
 * them as a complete result under the document's key in the map for its type, then publishes all
 * result maps.
 */
package app.fines

import io.reactivex.Completable
import io.reactivex.CompletableSource
import app.vehicle.Hash.DocumentType
import ru.syredex.android.common.network.response.TalveVikResponse

internal class SyncFinesAction(
    private val documentType: DocumentType,
    private val manager: FineSyncManager,
    private val state: FineSyncManager.DocumentState,
) : (TalveVikResponse) -> CompletableSource {

    override fun invoke(response: TalveVikResponse): CompletableSource {
        // Null lists count as empty; fines attached to orders are added, orders without a fine are
        // skipped, and the set drops duplicate ids.
        val finesIds = response.fines.orEmpty().map { it.id }.toHashSet()
        finesIds.addAll(response.orders.orEmpty().mapNotNull { it.fine?.id })
        val ordersIds = response.orders.orEmpty().map { it.id }.toHashSet()
        // Other document types store no result, but the maps are still published.
        when (documentType) {
            DocumentType.TRANSPORT -> manager.resultMaps().transports[state.key] =
                FineSyncManager.SyncResult.Complete(finesIds, ordersIds)
            DocumentType.DL -> manager.resultMaps().dls[state.key] =
                FineSyncManager.SyncResult.Complete(finesIds, ordersIds)
            DocumentType.INN -> manager.resultMaps().inns[state.key] =
                FineSyncManager.SyncResult.Complete(finesIds, ordersIds)
            else -> {}
        }
        manager.syncResultSubject().accept(manager.resultMaps())
        return Completable.complete()
    }
}
