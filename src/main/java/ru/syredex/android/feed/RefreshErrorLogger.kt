/*
 * Error callback for refresh that passes each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val RefreshErrorLogger: (Throwable) -> Unit = { it.ignore() }
