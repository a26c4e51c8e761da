/*
 * Edits and deletes an INN record through the remote API, then brings the local database and the
 * dependent tax, fine and widget data in line with the result. Editing first reads the stored
 * record to learn its previous number, sends the update, and upserts the server's answer. It then
 * removes tax rows keyed by the old number if the number changed, and runs the three refreshes.
 * Deleting loads the record, has the server delete it, removes the local record and its tax rows,
 * then refreshes widgets and marks taxes complete. Every step is joined with andThen, so a failure
 * stops all later steps.
 */
package app.inn

import api.FinesApi
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import app.fines.TaxesLoader
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax

class InnRepository(
        private val api: FinesApi,
        private val database: Database,
        private val taxSyncModel: TaxesLoader,
        private val widgetSyncModel: WidgetListRepository,
        private val finesSyncModel: FineSyncManager
) {

    /**
     * Keeps the number stored before the edit, so cleanup can still target rows keyed by it after
     * the upsert has overwritten the record.
     */
    private data class EditInnData(val oldNumber: String, val isNumberNotChanged: Boolean)

    fun edit(inn: Inn): Completable {
        /**
         * The stored state must be read before the update, because after the upsert the database
         * holds the new number. For example, stored "123" edited to "456" makes cleanup delete the
         * tax rows for "123".
         */
        return loadInnState(inn)
                .flatMapCompletable { data ->
                    api.updateInn(
                            inn.id,
                            mapOf(
                                    "inn" to inn.number,
                                    "name" to inn.name,
                                    "surname" to inn.surname,
                                    "patronymic" to inn.patronymic
                            )
                    )
                            .flatMapCompletable { response -> database.innDao().upsert(response.inn.toEntity()) }
                            .andThen(cleanupIfNumberChanged(data))
                            .andThen(refreshTaxes())
                            .andThen(refreshFines())
                            .andThen(refreshWidgets())
                }
    }

    /**
     * Plain string equality, so any difference in the number, even formatting such as "0123"
     * against "123", counts as a change.
     */
    private fun loadInnState(inn: Inn) = database.innDao()
            .getById(inn.id)
            .map { innEntity ->
                EditInnData(
                        oldNumber = innEntity.number,
                        isNumberNotChanged = innEntity.number == inn.number
                )
            }

    // Related records are dropped only when the number was changed
    private fun cleanupIfNumberChanged(data: EditInnData) =
            if (data.isNumberNotChanged) Completable.complete() else deleteInnRelated(data.oldNumber)

    /**
     * fromAction defers the call until subscription, so each refresh starts only after the earlier
     * steps complete, and an exception it throws becomes this Completable's error.
     */
    private fun refreshTaxes() = Completable
            .fromAction { taxSyncModel.refreshIfNeeded() }

    private fun refreshFines() = Completable
            .fromAction { finesSyncModel.refreshSync() }

    private fun refreshWidgets() = Completable
            .fromAction {
                widgetSyncModel.refreshIfNotLoading()
            }

    fun getInnById(id: Long) = database.innDao().getById(id).map { Inn(it) }

    // The loaded Inn is passed on once the server has deleted it
    fun deleteInn(id: Long) = getInnById(id).flatMap {
        // toSingle { it } turns the server's completion back into the Inn loaded earlier, so the
        // local deletion still knows its id and number.
        api.deleteInn(id).toSingle { it }
    }.flatMapCompletable {
        deleteInnWithData(it)
    }.andThen(refreshWidgets())
            .andThen(Completable.fromAction { taxSyncModel.markTaxesComplete() })

    /**
     * The record goes first, then the tax rows are removed by number.
     */
    private fun deleteInnWithData(inn: Inn) = deleteInnById(inn.id)
            .andThen(deleteTaxDocuments(inn.number))
            .andThen(deleteInnRelated(inn.number))

    private fun deleteTaxDocuments(insNumber: String) = database.taxDao()
            .deleteByKey(Tax.Document.Type.INN.value, insNumber)
            .andThen(database.taxUnitedDao().deleteByDocument(Tax.Document.Type.INN.value, insNumber))

    private fun deleteInnById(insId: Long) = database.innDao().deleteById(insId)

    /**
     * Deletes INN-type entries matching this number from both the tax table and the united tax
     * table.
     */
    private fun deleteInnRelated(insNumber: String) = database.taxDao()
            .deleteByKey(Tax.Document.Type.INN.value, insNumber)
            .andThen(database.taxUnitedDao().deleteByDocument(Tax.Document.Type.INN.value, insNumber))

}
