package subscribers

import android.util.Log
import io.reactivex.subscribers.DisposableSubscriber

/**
 * A Flowable subscriber that passes each event to a hook: [onNext] to [handleNext], [onError] to
 * [handleError] (which by default only logs) and [onComplete] to [handleComplete].
 */
abstract class ErrorCallback<T> : DisposableSubscriber<T>() {

    override fun onNext(t: T) {
        handleNext(t)
    }

    open fun handleNext(item: T) {}

    override fun onError(t: Throwable) {
        handleError(t)
    }

    open fun handleError(e: Throwable) {
        Log.w(TAG, "Stream failed", e)
    }

    override fun onComplete() {
        handleComplete()
    }

    open fun handleComplete() {}

    private companion object {
        const val TAG = "ErrorCallback"
    }
}
