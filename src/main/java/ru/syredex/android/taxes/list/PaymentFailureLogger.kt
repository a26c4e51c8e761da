/*
 * Passes every throwable it receives to the print extension from app.inject.
 */
package ru.syredex.android.taxes.list

import app.inject.print

internal object PaymentFailureLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.print()
    }
}
