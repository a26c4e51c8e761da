package callbacks

import android.util.Log
import io.reactivex.observers.DisposableCompletableObserver

/**
 * A completable observer whose errors are only logged unless a subclass handles them; the
 * subclass says what completion does.
 */
abstract class ErrorCallback : DisposableCompletableObserver() {

    override fun onError(e: Throwable) {
        Log.w(TAG, "Request failed", e)
    }

    private companion object {
        const val TAG = "ErrorCallback"
    }
}
