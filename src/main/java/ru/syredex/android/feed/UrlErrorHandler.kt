/*
 * For the url captured at construction, calls replaceLoaderWithError on the presenter first, then
 * passes the failure to ignore.
 */
package ru.syredex.android.feed

import app.inject.ignore

class UrlErrorHandler(private val presenter: FeedPresenter, private val url: String) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.apply {
            handleUrlError(error)
        }
    }

    fun handleUrlError(error: Throwable) {
        presenter.replaceLoaderWithError(url)
        error.ignore()
    }
}
