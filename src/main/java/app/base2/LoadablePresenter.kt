/*
 * Maps the ErrorCallback lifecycle onto a view: onStart shows loading, onError shows the error,
 * and onComplete runs the subclass's onLoad before hiding loading.
 */
package app.base2

import callbacks.ErrorCallback

abstract class LoadablePresenter(
    view: () -> BaseView,
) : ErrorCallback() {
    private val delegate = ErrorViewDelegate(view)

    override fun onError(throwable: Throwable) {
        delegate.showError(throwable)
    }

    override fun onStart() {
        delegate.showLoading()
    }

    override fun onComplete() {
        onLoad()
        delegate.hideLoading()
    }

    abstract fun onLoad()
}
