package observers

import android.util.Log
import io.reactivex.observers.DisposableSingleObserver

/**
 * A single observer whose subclass handles the value in onSuccess. An error goes to [onFailure]
 * (by default [handleError], which only logs) and then to [onFinally].
 */
abstract class BaseSingleObserver<T> : DisposableSingleObserver<T>() {

    override fun onError(e: Throwable) {
        onFailure(e)
        onFinally()
    }

    open fun onFailure(e: Throwable) {
        handleError(e)
    }

    open fun handleError(e: Throwable) {
        Log.w(TAG, "Request failed", e)
    }

    /** Runs after the error has been handled. */
    open fun onFinally() {}

    private companion object {
        const val TAG = "BaseSingleObserver"
    }
}
