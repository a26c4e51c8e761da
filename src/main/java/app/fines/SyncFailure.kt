/*
 * Handles a failed document sync: stores an error result under the document's key in the map for
 * its type, publishes all result maps, logs the throwable and returns it as an error.
 */
package app.fines

import io.reactivex.Completable
import io.reactivex.CompletableSource
import app.vehicle.Hash.DocumentType

internal class SyncFailure(
    private val documentType: DocumentType,
    private val manager: FineSyncManager,
    private val state: FineSyncManager.DocumentState,
) : (Throwable) -> CompletableSource {
    override fun invoke(t: Throwable): CompletableSource {
        // Other document types store nothing but are still published and logged.
        when (documentType) {
            DocumentType.TRANSPORT -> manager.resultMaps().transports[state.key] = FineSyncManager.SyncResult.Error(t)
            DocumentType.DL -> manager.resultMaps().dls[state.key] = FineSyncManager.SyncResult.Error(t)
            DocumentType.INN -> manager.resultMaps().inns[state.key] = FineSyncManager.SyncResult.Error(t)
            else -> {}
        }
        manager.syncResultSubject().accept(manager.resultMaps())
        manager.crashReporter().logException(t)
        // Returning the error, rather than completing, keeps the failure in the downstream chain.
        return Completable.error(t)
    }
}
