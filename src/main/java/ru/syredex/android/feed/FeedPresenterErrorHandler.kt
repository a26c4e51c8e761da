/*
 * Reports the tooltip failure to the view, then discards the throwable.
 */
package ru.syredex.android.feed

import app.inject.ignore

internal val FeedPresenter.errorHandler: ((Throwable) -> Unit)
    get() = {
        viewState.onTooltipsFailed()
        it.ignore()
    }
