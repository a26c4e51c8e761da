/*
 * Loads one transport by id from the local database and wraps the stored record in a Transport.
 * The query runs on io, and the result is delivered on the main thread.
 */
package app.sts.sync

import app.action.SingleArgAction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport

class TransportByIdUseCase(
    private val database: Database,
) : SingleArgAction<Long, Transport>() {

    override fun build(id: Long): Single<Transport> {
        // Errors from the DAO query pass through to the subscriber unchanged.
        return database.transportDao().getById(id)
            .map {
                Transport(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
