/*
 * Handles a refresh failure by passing the error to ignore and then showing the view's error
 * state.
 */
package ru.syredex.android.feed

import app.inject.ignore

class RefreshErrorHandler(private val presenter: FeedPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.apply {
            handleRefreshError(error)
        }
    }

    fun handleRefreshError(error: Throwable) {
        error.ignore()
        presenter.viewState.showError()
    }
}
