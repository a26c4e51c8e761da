package ru.syredex.android.feed

class ItemsErrorHandler(private val presenter: FeedPresenter) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.apply {
            showItemsError(it)
        }
    }

    open fun showItemsError(it: Throwable) {
        // The throwable is not inspected; every failure gives the same error state.
        presenter.viewState.showError()
    }
}
