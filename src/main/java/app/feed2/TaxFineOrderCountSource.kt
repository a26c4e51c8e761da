/*
 * Emits the total of unpaid taxes, fines and unpaid or additional-accrual orders as one number.
 * Each count drops repeated values, and combineLatest waits for all three before summing; for
 * example, 2, 1 and 0 give 3. The total is debounced by 500 ms.
 */
package app.feed2

import app.action.MaybeAction
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class TaxFineOrderCountSource(
    private val database: Database
) : MaybeAction<Int>() {

    override fun run(): io.reactivex.Flowable<Int> {
        return io.reactivex.Flowable.combineLatest(
            database.taxDao().observeUnpaidCount().distinctUntilChanged(),
            database.fineDao().countFlowable().distinctUntilChanged(),
            database.orderDao().observeNotPaidOrAdditionalAccrualCount().distinctUntilChanged()
        ) { t1, t2, t3 ->
            t1 + t2 + t3
        }.debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
