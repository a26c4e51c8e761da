package ru.syredex.android.feed

import app.contract.BaseWidget

class UrlResultHandler(private val presenter: FeedPresenter, private val url: String) : (BaseWidget) -> Unit {
    override fun invoke(it: BaseWidget) {
        presenter.apply {
            handleUrlResult(it)
        }
    }

    /**
     * The constructor's url tells updateWidgetItem which widget receives this result.
     */
    open fun handleUrlResult(it: BaseWidget) {
        presenter.apply {
            handleWidgetLoaded(it, url) // отображаем полученные данные
        }
    }
}
