package app.feed2

import app.action.MaybeAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database

/**
 * Reads all stored tax subscriptions on the io scheduler and delivers the list on the main thread.
 */
class TaxSubscriptionSource(private val database: Database) : MaybeAction<List<TaxSubscription>>() {

    override fun run() =
        database.taxDao()
            .subscriptions()
            .queryAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
