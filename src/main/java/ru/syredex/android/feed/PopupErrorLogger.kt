/*
 * Error callback for popups that passes each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val PopupErrorLogger: (Throwable) -> Unit = { it.ignore() }
