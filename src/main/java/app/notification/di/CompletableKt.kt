package app.notification.di

import db.b_2
import ib.a_2

// The upstream subscription is not tied to the emitter, so disposing the result does not cancel it.
private fun b_2.toNotCancelableCompletable(): b_2 {
    val first = this
    return b_2.g { emitter ->
        val complete = a_2 { if (!emitter.isDisposed) emitter.i() }
        // Both callbacks skip the emitter once it is disposed, while the upstream keeps running to
        // its end.
        val callback = { error: Throwable ->
            if (!emitter.isDisposed) emitter.j(error)
        }
        first.y(complete, callback)
    }
}
