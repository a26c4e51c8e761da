package ru.syredex.android.feed

import inject.ignore

/**
 * Popup failures are passed to ignore() and never reach the view.
 */
internal val PopupErrorLogger: (Throwable) -> Unit = { it.ignore() }
