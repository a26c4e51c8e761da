/*
 * Invoking it calls the presenter's onReloadClick and does nothing else.
 */
package ru.syredex.android.feed

class ReloadAction(private val presenter: FeedPresenter) : () -> Unit {
    override fun invoke() {
        presenter.apply {
            onReloadClick()
        }
    }
}
