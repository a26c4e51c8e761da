/*
 * Receives a loaded BaseWidget and hands it, together with the url captured at construction, to
 * the presenter's handleWidgetLoaded.
 */
package ru.syredex.android.feed

import app.contract.BaseWidget

class UrlResultHandler(private val presenter: FeedPresenter, private val url: String) : (BaseWidget) -> Unit {
    override fun invoke(widget: BaseWidget) {
        presenter.apply {
            handleUrlResult(widget)
        }
    }

    fun handleUrlResult(widget: BaseWidget) {
        presenter.apply {
            handleWidgetLoaded(widget, url) // отображаем полученные данные
        }
    }
}
