/*
 * Loads the stored record by id on the io scheduler and delivers it on the main thread.
 */
package app.profile.dc

import app.action.SingleArgAction
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import app.scheduling.MainThreadSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Dc

class GetDc(private val database: Database) : SingleArgAction<Long, Dc>() {

    override fun run(id: Long): Single<Dc> {
        // single() requires exactly one element for this id, otherwise the result fails.
        return database.dcDao().getById(id)
            .map { Dc(it.single()) }
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

}
