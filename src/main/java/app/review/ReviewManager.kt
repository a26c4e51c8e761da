/*
 * Decides whether to ask the user for an in-app store review and, if so, fetches the review info
 * for the caller to launch. getReviewObject first checks a feature flag and the stored never-show
 * flag and last-shown time, then branches by screen type: widgets request review info at once,
 * while fines and taxes first count unpaid items and request only when that count is positive.
 * Every "don't show" outcome and failed request is emitted as Result.Error, never as a stream
 * error. markDialogShown and setNeverShowAgain write the two preferences that the due check reads.
 */
package app.review

import io.reactivex.rxkotlin.Singles
import android.app.Activity
import android.content.Context
import app.inject.applySchedulers
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import io.reactivex.Single
import io.reactivex.SingleSource
import com.google.android.gms.tasks.Task
import ru.syredex.android.common.database.Database
import java.util.concurrent.TimeUnit

class ReviewManager(
    private val context: Context,
    private val database: Database,
    private val featureManager: FeatureStore,
    private val preferencesManager: AppPreferences
) {
    /**
     * Store review manager; requestReviewFlow and launchReviewFlow both go through it.
     */
    private val manager = ReviewManagerFactory.create(context)

    /**
     * The task returned by the launch call is not observed, so its completion or failure is not
     * reported.
     */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) {
        manager.launchReviewFlow(activity, reviewInfo)
    }

    fun getReviewObject(screenType: ScreenType): Single<Result> {
        // fromCallable defers the feature and preference checks until subscription, so each
        // subscribe re-reads current state.
        val shouldShow = Single.fromCallable { shouldShowReviewOnScreen(this) }
        return shouldShow.flatMap { isNeedToShow ->
            if (isNeedToShow) {
                return@flatMap when (screenType) {
                    ScreenType.WIDGETS -> getDefaultReviewObservable(this)
                    ScreenType.FINES -> getFinesReviewObservable(this)
                    ScreenType.TAXES -> getTaxesReviewObservable(this)
                }
            } else {
                Single.just<Result>(Result.Error)
            }
        }.applySchedulers()
    }

    companion object {
        private fun getDefaultReviewObservable(manager: ReviewManager): Single<Result> {
            return manager.createReviewRequest()
        }

        private fun getFinesReviewObservable(manager: ReviewManager): Single<Result> {
            return manager.getFinesAndDebtsReviewObservable()
        }

        private fun getTaxesReviewObservable(manager: ReviewManager): Single<Result> {
            return manager.getTaxesCountReviewObservable()
        }

        /**
         * Completes asynchronously through a task listener; the callback runs once, with Success
         * or Error.
         */
        private fun requestReviewFlow(manager: ReviewManager, callback: (Result) -> Unit) {
            val task = manager.manager.requestReviewFlow()
            task.addOnCompleteListener { onReviewFlowComplete(callback, it) }
        }

        private fun onReviewFlowComplete(callback: (Result) -> Unit, task: Task<*>) {
            if (task.isSuccessful()) {
                val reviewInfo = task.getResult() as ReviewInfo
                // Only a review info that is not a no-op counts as a success
                val result = if (reviewInfo.toString().contains("isNoOp=false")) {
                    Result.Success(reviewInfo)
                } else {
                    Result.Error
                }
                callback(result)
            } else {
                callback(Result.Error)
            }
        }

        private fun isReviewFeatureEnabled(manager: ReviewManager): Boolean {
            return manager.featureManager.hasFeature(451)
        }

        private fun shouldShowReviewOnScreen(manager: ReviewManager): Boolean {
            return isReviewFeatureEnabled(manager) && manager.isReviewDue()
        }
    }

    fun markDialogShown() {
        preferencesManager.putLong("pref_review_dialog_date_shown", System.currentTimeMillis())
    }

    fun setNeverShowAgain() {
        preferencesManager.putBoolean("pref_review_never_show_again", true)
    }

    private fun createReviewRequest(): Single<Result> {
        // Adapts the callback to a Single; since onReviewFlowComplete reports failures as
        // Result.Error, this Single only ever succeeds.
        return Single.create { emitter -> requestReviewFlow(this) { emitter.onSuccess(it) } }
    }

    private fun getFinesAndDebtsReviewObservable(): Single<Result> {
        // Sums both counts, e.g. 0 fines plus 2 unpaid orders gives 2, which triggers a review
        // request; firstOrError takes only the flowable's current value.
        return Singles.zip(
            database.fineDao().countFlowable().firstOrError(),
            database.orderDao().getNotPaidCount()
        )
            .map { it.first + it.second }
            .flatMap(FinesCountMapper())
    }

    private fun getTaxesCountReviewObservable(): Single<Result> {
        return database.taxDao().getUnpaidCount()
            .flatMap(TaxesCountMapper())
    }

    /**
     * Success carries the info needed by launchReviewFlow; Error also stands for "not due" or
     * "nothing unpaid".
     */
    sealed class Result {
        data class Success(val reviewInfo: ReviewInfo) : Result()
        object Error : Result()
    }

    /**
     * Shared rule for the fines path: any positive count requests review info, zero or less yields
     * Error without calling the store.
     */
    private inner class FinesCountMapper : Function1<Int, SingleSource<Result>> {
        override fun invoke(count: Int): SingleSource<Result> {
            return if (count > 0) getDefaultReviewObservable(this@ReviewManager)
            else Single.just<Result>(Result.Error)
        }

    }

    private inner class TaxesCountMapper : Function1<Int, SingleSource<Result>> {
        override fun invoke(count: Int): SingleSource<Result> {
            return if (count > 0) getDefaultReviewObservable(this@ReviewManager)
            else Single.just<Result>(Result.Error)
        }

    }

    /**
     * Due only when never-show is unset and more than 30 whole days have passed since the stored
     * show time.
     */
    private fun isReviewDue(): Boolean {
        val neverShow = preferencesManager.getBoolean("pref_review_never_show_again")

        val delta = System.currentTimeMillis() - preferencesManager.getLong("pref_review_dialog_date_shown")
        // toDays truncates, so 30 days 23 hours gives 30 and is not yet due, while 31 days passes.
        val days = TimeUnit.MILLISECONDS.toDays(delta)
        val enoughDays = days > 30

        return !neverShow && enoughDays
    }

    enum class ScreenType {
        WIDGETS, FINES, TAXES
    }
}
