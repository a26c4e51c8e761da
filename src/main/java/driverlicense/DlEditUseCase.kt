/*
 * Sends edited license data to the remote API, stores the returned record locally, and clears that
 * license's stored fines if its number changed. It then asks the widget list and the fine sync to
 * refresh. build chains these steps into one Completable that runs on the io scheduler and emits
 * on the main thread. Each step waits for the one before it, so a failure skips every later step.
 * run is the untyped entry point and casts its argument to Params.
 */
package driverlicense

import api.FinesApi
import app.action.CompletableArgAction
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.profile.dl.ProfileDlPresenter

class DlEditUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val widgetSyncModel: WidgetListRepository,
    private val fineSyncModel: FineSyncManager,
) : CompletableArgAction<Any>() {
    fun build(params: Params): Completable {
        return editDlRemote(params.id, params.dlData)
            .map { dl ->
                if (dl.number == params.oldNumber) dl.isFinesLoaded = params.isFineLoaded
                dl
            }
            .flatMapCompletable { dl -> saveDl(dl) }
            .andThen(
                deleteFinesIfNumberChanged(
                    params.id,
                    params.oldNumber,
                    params.dlData.number
                )
            )
            .andThen(Completable.fromAction { widgetSyncModel.refreshIfNotLoading() })
            .andThen(Completable.fromAction { fineSyncModel.runSyncIfNeeded(true) })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun deleteFinesIfNumberChanged(
        id: Long,
        oldNumber: String,
        newNumber: String,
    ): Completable {
        // The same number means the stored fines still belong to this license, so none are
        // deleted.
        if (oldNumber == newNumber) {
            return Completable.complete()
        }

        // Removes fine rows stored under this license id; this runs only after saveDl has
        // completed.
        return database.fineDao().deleteByDlId(id)
            .andThen(database.fineDao().deleteByDlId(id))
    }

    private fun editDlRemote(id: Long, dlData: ProfileDlPresenter.DlData): Single<Dl> =
        api.updateDriverLicense(id, toRequestMap(dlData)).map { it.dl }

    /**
     * The LinkedHashMap keeps keys in insertion order, and null fields stay in the map as null
     * values rather than being dropped.
     */
    private fun toRequestMap(dlData: ProfileDlPresenter.DlData): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map["driverLicense"] = dlData.number
        map["issueDate"] = dlData.issueDate
        map["experienceStartDate"] = dlData.experienceStartDate
        map["name"] = dlData.name
        map["surname"] = dlData.surname
        map["patronymic"] = dlData.patronymic

        return map
    }

    private fun saveDl(dl: Dl): Completable = database.dlDao().insert(dl.toEntity())

    /**
     * The cast fails for anything that is not a Params.
     */
    override fun run(param: Any): Completable = build(param as Params)

    data class Params(
        val dlData: ProfileDlPresenter.DlData,
        val id: Long, val oldNumber: String,
        val isFineLoaded: Boolean
    )

    companion object
}
