/*
 * Emits the sum of the fine count and the order count, with the feature flag choosing which DAO
 * query feeds each part. Both parts drop repeated values, combineLatest adds the latest of each,
 * and the sum is debounced by 500 ms and moved from the io scheduler to the main thread.
 */
package app.feed2

import app.action.MaybeAction
import app.review.FeatureStore
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class FineOrderCountSource(
    private val database: Database,
    private val featureManager: FeatureStore
) : MaybeAction<Int>() {

    /**
     * This is a getter, so the flag is read on every access; run reads it once, when it builds the
     * stream.
     */
    private val finesCount: io.reactivex.Flowable<Int>
        get() = when {
            isFeatureEnabled() -> database.fineDao().unshownCountFlowable()
            else -> database.fineDao().countFlowable()
        }.distinctUntilChanged()

    private val ordersCount: io.reactivex.Flowable<Int>
        get() = when {
            isFeatureEnabled() -> database.orderDao().observeNewNotPaidOrAdditionalAccrualCount()
            else -> database.orderDao().observeNotPaidOrAdditionalAccrualCount()
        }.distinctUntilChanged()

    private fun isFeatureEnabled(): Boolean {
        return featureManager.hasFeature(298)
    }

    override fun run(): io.reactivex.Flowable<Int> {
        return io.reactivex.Flowable.combineLatest(
            finesCount,
            ordersCount,
        ) { fineCount, orderCount -> fineCount + orderCount }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
