package ru.syredex.android.feed

import app.main2.MainView
import app.inject.ignore

/**
 * Tells the view that tooltips failed, then swallows the throwable instead of propagating it.
 */
internal val FeedPresenter.errorHandler: ((Throwable) -> Unit)
    get() = {
        (viewState as MainView).onTooltipsFailed()
        it.ignore()
    }
