/*
 * Forwards throwables to Crashlytics unless they are network errors or ApiException instances;
 * logValue adds a log line, writing "null" for a null value.
 */
package app.review

import api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.inject.isNetworkError

class CrashReporter {

    fun logException(throwable: Throwable) {
        if (!throwable.isNetworkError() && throwable !is ApiException) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    fun logValue(value: Int?) {
        FirebaseCrashlytics.getInstance().log(value.toString())
    }
}
