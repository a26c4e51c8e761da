package ru.syredex.android.feed

import app.inject.ignore

class RefreshErrorHandler(private val presenter: FeedPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.apply {
            handleRefreshError(it)
        }
    }

    open fun handleRefreshError(it: Throwable) {
        // Unlike RefreshErrorLogger, this also switches the view to its error state.
        it.ignore()
        presenter.viewState.showError()
    }
}
