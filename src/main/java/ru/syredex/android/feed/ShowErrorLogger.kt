/*
 * Error callback for show that passes each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val ShowErrorLogger: (Throwable) -> Unit = { it.ignore() }
