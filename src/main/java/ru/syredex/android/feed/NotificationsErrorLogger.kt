/*
 * Error callback for notifications that hands each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val NotificationsErrorLogger: (Throwable) -> Unit = { it.ignore() }
