/*
 * Calls the presenter's replaceErrorWithLoader with the url captured at construction.
 */
package ru.syredex.android.feed

class UrlAction(private val presenter: FeedPresenter, private val url: String) : () -> Unit {
    override fun invoke() {
        presenter.apply {
            replaceErrorWithLoader(url)
        }
    }
}
