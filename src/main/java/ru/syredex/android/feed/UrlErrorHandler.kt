package ru.syredex.android.feed

import app.inject.ignore

class UrlErrorHandler(private val presenter: FeedPresenter, private val url: String) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        presenter.apply {
            handleUrlError(it)
        }
    }

    open fun handleUrlError(it: Throwable) {
        // The url is marked failed first, then the error goes to ignore().
        presenter.replaceLoaderWithError(url)
        it.ignore()
    }
}
