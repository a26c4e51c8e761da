package ru.syredex.android.taxes.list

import extensions.print

/**
 * Load errors go only to print() and are never rethrown.
 */
internal object LoadErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.print()
    }
}
