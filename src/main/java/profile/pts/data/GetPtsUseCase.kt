/*
 * Loads a Pts by id from the local database by wrapping the first returned row; an empty result
 * makes first() throw, so the Single fails instead of emitting. The query runs on the io scheduler
 * and the result arrives on the main thread.
 */
package profile.pts.data

import app.action.SingleArgAction
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Pts

class GetPtsUseCase(
    private val database: Database
) : SingleArgAction<Long, Pts>() {

    override fun run(id: Long): Single<Pts> {
        return database.ptsDao().getPts(id)
            .map { Pts(it.first()) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

}
