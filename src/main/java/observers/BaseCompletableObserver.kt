package observers

import android.util.Log
import io.reactivex.observers.DisposableCompletableObserver

/**
 * A completable observer with a hook for each outcome: completion goes to [onCompleted] and
 * [handleComplete], an error to [onFailure] (by default [handleError], which only logs); either
 * way [onFinally] runs last.
 */
abstract class BaseCompletableObserver : DisposableCompletableObserver() {

    override fun onComplete() {
        onCompleted()
        handleComplete()
        onFinally()
    }

    open fun onCompleted() {}

    open fun handleComplete() {}

    override fun onError(e: Throwable) {
        onFailure(e)
        onFinally()
    }

    open fun onFailure(e: Throwable) {
        handleError(e)
    }

    open fun handleError(t: Throwable) {
        Log.w(TAG, "Request failed", t)
    }

    /** Runs after either outcome has been handled. */
    open fun onFinally() {}

    private companion object {
        const val TAG = "BaseCompletableObserver"
    }
}
