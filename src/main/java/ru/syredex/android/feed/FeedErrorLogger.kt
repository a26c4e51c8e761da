/*
 * Error callback for the feed that hands each Throwable to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val FeedErrorLogger: (Throwable) -> Unit = { it.ignore() }
