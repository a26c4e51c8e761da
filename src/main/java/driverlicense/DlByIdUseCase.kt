/*
 * Loads one Dl record by id from the local database and delivers it on the Android main thread.
 * The lookup and the mapping into Dl run on the io scheduler.
 */
package driverlicense

import app.action.SingleArgAction
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class DlByIdUseCase( private val database : Database) : SingleArgAction<Any, Dl>() {
    fun loadDl(id: Long): Single<Dl> = database.dlDao().getById(id)
        .map { entity -> Dl(entity) }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * The param must be a Number, so an Int or a Long id both work; any other type fails the cast
     * before the query is built.
     */
    override fun run(param: Any): Single<Dl> = loadDl((param as Number).toLong())
}
