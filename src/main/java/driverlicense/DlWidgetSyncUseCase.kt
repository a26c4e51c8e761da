/*
 * Deletes a license everywhere. It reads the license from the local database, deletes it on the
 * server, removes the local license row and that license's stored fines, then refreshes the widget
 * list. Each step waits for the previous one on the io scheduler, and results arrive on the main
 * thread. If loading or the server delete fails, local data stays untouched.
 */
package driverlicense

import api.FinesApi
import app.action.CompletableArgAction
import app.feed.repository.WidgetListRepository
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class DlWidgetSyncUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val widgetSyncModel: WidgetListRepository
) : CompletableArgAction<Any>() {
    fun build(id: Long): Completable {
        return loadDl(id)
            .flatMap { dl -> deleteDlRemote(dl.id).andThen(Single.just<Dl>(dl)) }
            .flatMapCompletable { dl ->
                deleteDlLocal(id)
                    .andThen(deleteFinesRemote(dl.id)).andThen(deleteFinesLocal(dl.id))
            }
            .andThen(Completable.fromAction {
                widgetSyncModel.refreshIfNotLoading()
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun deleteDlLocal(id: Long): Completable = database.dlDao().deleteById(id)

    private fun deleteFinesLocal(id: Long): Completable = database.fineDao().deleteByDlId(id)

    private fun deleteDlRemote(id: Long): Completable = api.deleteDriverLicense(id)

    private fun deleteFinesRemote(id: Long): Completable = database.fineDao().deleteByDlId(id)

    private fun loadDl(id: Long): Single<Dl> = database.dlDao().getById(id)
        .map { entity -> Dl(entity) }

    /**
     * The param must be a Number holding the license id.
     */
    override fun run(param: Any): Completable = build((param as Number).toLong())
}
