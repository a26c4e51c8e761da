/*
 * An error callback that only passes each Throwable to ignore().
 */
package ru.syredex.android.fines.details

import app.inject.ignore

internal object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        error.ignore()
    }
}
