/*
 * Deletes an organization on the server first and then from the local database, on the io
 * scheduler with results delivered on the main thread.
 */
package app.transport.organization

import api.FinesApi
import app.action.CompletableArgAction
import io.reactivex.Completable
import ru.syredex.android.common.database.Database

class DeleteTransportInteractor(
    private val api: FinesApi,
    private val database: Database
) : CompletableArgAction<Any>() {

    /**
     * param must be a Number; null or any other type throws a cast exception before any
     * Completable is built.
     */
    override fun run(param: Any?): Completable =
            delete((param as Number).toLong())

    fun delete(param: Long): Completable {
        // The local copy is removed only after the server call has completed
        val deleteFromDatabase = Completable.defer { deleteFromDatabase(param) }

        // andThen only subscribes to the database step after the server call completes, so a
        // server error leaves the local row in place.
        val completable = deleteFromServer(param).andThen(deleteFromDatabase)

        return completable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun deleteFromServer(param: Long): Completable =
        api.deleteOrganization(param)

    private fun deleteFromDatabase(param: Long): Completable =
            database.organizationDao().deleteById(param)
}
