/*
 * Error callback for reload that hands each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val ReloadErrorLogger: (Throwable) -> Unit = { it.ignore() }
