package app.profile.dc

import app.action.SingleArgAction
import bc.Schedulers
import db.Single
import app.scheduling.AndroidSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Dc

class GetDc(private val database: Database) : SingleArgAction<Long>() {

    /**
     * The Single errors unless exactly one row matches id, because single() throws on zero or
     * several results.
     */
    override fun run(id: Long): Single<Dc> {
        return database.dcDao().getById(id)
            .map { Dc(it.single()) }
            .subscribeOn(Schedulers.c())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
