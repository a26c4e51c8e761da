package app.notification.di

import io.reactivex.Completable
import io.reactivex.functions.Action

// The upstream subscription is not tied to the emitter, so disposing the result does not cancel it.
private fun Completable.toNotCancelableCompletable(): Completable {
    val first = this
    return Completable.create { emitter ->
        val complete = Action { if (!emitter.isDisposed) emitter.onComplete() }
        // Both callbacks skip the emitter once it is disposed, while the upstream keeps running to
        // its end.
        val callback = { error: Throwable ->
            if (!emitter.isDisposed) emitter.onError(error)
        }
        first.subscribe(complete, callback)
    }
}

/** The Completable run to its end even when the subscriber disposes; see toNotCancelableCompletable. */
fun Completable.toNotCancelable(): Completable = toNotCancelableCompletable()
