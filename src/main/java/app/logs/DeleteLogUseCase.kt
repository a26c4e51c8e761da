/*
 * Deletes log rows through the log DAO, passing the integer argument to delete unchanged; both
 * subscription and delivery of the result run on the IO scheduler.
 */
package app.logs

import app.action.CompletableArgAction
import io.reactivex.Completable
import ru.syredex.android.common.database.Database

class DeleteLogUseCase(
    private val database: Database
) : CompletableArgAction<Int>() {
    override fun run(arg: Int): Completable {
        return database.logDao().delete(arg)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
    }

}
