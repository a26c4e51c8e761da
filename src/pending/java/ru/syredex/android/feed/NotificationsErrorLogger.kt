package ru.syredex.android.feed

import inject.ignore

/**
 * Notification failures are passed to ignore() and never reach the view.
 */
internal val NotificationsErrorLogger: (Throwable) -> Unit = { it.ignore() }
