/*
 * Calls refreshIfNotLoading on the widget sync model, then tells the view a refresh was requested.
 */
package ru.syredex.android.feed

class RefreshAction(private val presenter: FeedPresenter) : () -> Unit {
    override fun invoke() {
        presenter.apply {
            widgetSyncModel.refreshIfNotLoading()
            viewState.onRefreshRequested()
        }
    }
}
