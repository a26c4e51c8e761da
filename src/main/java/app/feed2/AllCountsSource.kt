/*
 * Streams a snapshot of six counts from the database, or nothing, depending on one version check.
 * The check is wrapped in a Single so flatMapPublisher picks either the combined stream or an
 * empty one. Each DAO stream drops repeated values before combineLatest builds a Result, and the
 * output is debounced by 500 ms, subscribed on the io scheduler and observed on the Android main
 * thread.
 */
package app.feed2

import app.action.MaybeAction
import app.inject.AndroidVersion
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class AllCountsSource(
    private val database: Database,
    private val androidVersionProvider: AndroidVersion
) : MaybeAction<AllCountsSource.Result>() {

    data class Result(
        val taxesCount: Int,
        val finesCount: Int,
        val ordersCount: Int,
        val dlCount: Int,
        val innCount: Int,
        val stsCount: Int
    )

    /**
     * Single.just takes a value already computed, so the check runs once, when run builds the
     * stream; a later change does not affect a running subscription.
     */
    private fun enabledSingle(): io.reactivex.Single<Boolean> {
        return io.reactivex.Single.just(androidVersionProvider.atLeastN())
    }

    override fun run(): io.reactivex.Flowable<Result> {
        // The database is read only when atLeastN is true. Otherwise Flowable.empty() is returned
        // instead.
        return enabledSingle().flatMapPublisher { enabled ->
            if (enabled) {
                // combineLatest emits nothing until all six sources have emitted once, then a
                // fresh Result whenever any one of them changes.
                io.reactivex.Flowable.combineLatest(
                    database.taxDao().observeUnpaidCount().distinctUntilChanged(),
                    database.fineDao().countFlowable().distinctUntilChanged(),
                    database.orderDao().observeNotPaidOrAdditionalAccrualCount().distinctUntilChanged(),
                    database.dlDao().listFlowable().distinctUntilChanged(),
                    database.innDao().listFlowable().distinctUntilChanged(),
                    database.stsDao().listFlowable().distinctUntilChanged(),
                ) { taxCount, fineCount, orderCount, dlCount, innCount, stsCount ->
                    Result(
                        taxesCount = taxCount,
                        finesCount = fineCount,
                        ordersCount = orderCount,
                        dlCount = dlCount,
                        innCount = innCount,
                        stsCount = stsCount
                    )
                }
            } else {
                io.reactivex.Flowable.empty()
            }
        }.debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
