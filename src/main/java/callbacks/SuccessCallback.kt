package callbacks

import android.util.Log
import io.reactivex.observers.DisposableSingleObserver

/**
 * A single observer for callers that mainly handle the result. Every Rx event goes to a hook a
 * subclass may override: [onStart] to [onRequestStarted], [onSuccess] to [onResult], [onError] to
 * [onFailure] and then [handleError], which by default only logs the error.
 */
abstract class SuccessCallback<T : Any> : DisposableSingleObserver<T>() {

    override fun onStart() {
        onRequestStarted()
    }

    open fun onRequestStarted() {}

    override fun onSuccess(t: T) {
        onResult(t)
    }

    open fun onResult(result: T) {}

    override fun onError(e: Throwable) {
        onFailure(e)
    }

    open fun onFailure(t: Throwable) {
        handleError(t)
    }

    open fun handleError(e: Throwable) {
        Log.w(TAG, "Request failed", e)
    }

    private companion object {
        const val TAG = "SuccessCallback"
    }
}
