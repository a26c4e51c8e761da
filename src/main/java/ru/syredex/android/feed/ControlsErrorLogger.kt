/*
 * Error callback that passes every Throwable to ignore and returns nothing.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val ControlsErrorLogger: (Throwable) -> Unit = { it.ignore() }
