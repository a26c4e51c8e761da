/*
 * Error callback for the feed list, passing each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val FeedListErrorLogger: (Throwable) -> Unit = { it.ignore() }
