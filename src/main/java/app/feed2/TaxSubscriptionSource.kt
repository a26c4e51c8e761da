/*
 * Each time the unpaid-count query emits, reads the unpaid tax rows again on an IO thread and
 * delivers the fresh list on the main thread.
 */
package app.feed2

import app.action.MaybeAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.tax.dao.TaxEntity
import ru.syredex.android.common.database.Database

class TaxSubscriptionSource(private val database: Database) : MaybeAction<List<TaxEntity>>() {

    override fun run() =
        database.taxDao()
            .observeUnpaidCount()
            .flatMapSingle { database.taxDao().getUnpaid() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
