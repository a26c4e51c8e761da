package observers

import android.util.Log
import io.reactivex.observers.DisposableObserver

/**
 * An Observable observer with a hook for each event: items go to [onResult], an error to
 * [onFailure] (by default [handleError], which only logs) and completion to [onCompleted].
 */
abstract class BaseObserver<T : Any> : DisposableObserver<T>() {

    override fun onNext(t: T) {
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
        Log.w(TAG, "Stream failed", e)
    }

    override fun onComplete() {
        onCompleted()
    }

    open fun onCompleted() {}

    private companion object {
        const val TAG = "BaseObserver"
    }
}
