/*
 * Hands each received Throwable to ignore() and returns nothing.
 */
package ru.syredex.android.prepay

import app.inject.ignore

internal class ErrorLogHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.ignore()
    }
}
