/*
 * Reacts to an items load failure by asking the presenter's view state to show its error display.
 */
package ru.syredex.android.feed

class ItemsErrorHandler(private val presenter: FeedPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.apply {
            showItemsError(error)
        }
    }

    fun showItemsError(error: Throwable) {
        presenter.viewState.showError()
    }
}
