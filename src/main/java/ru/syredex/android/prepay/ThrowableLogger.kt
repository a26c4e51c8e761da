/*
 * Hands each received Throwable to ignore() and returns nothing, like ErrorLogHandler.
 */
package ru.syredex.android.prepay

import app.inject.ignore

internal class ThrowableLogger : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.ignore()
    }
}
