/*
 * Maps SuccessCallback onto a view: onStart shows loading, onError shows the error, and onSuccess
 * passes the value to the subclass's onLoad before hiding loading.
 */
package app.base2

import callbacks.SuccessCallback

abstract class ValuePresenter<T : Any>(
    view: () -> BaseView,
) : SuccessCallback<T>() {
    private val delegate = ErrorViewDelegate(view)

    override fun onError(throwable: Throwable) {
        delegate.showError(throwable)
    }

    override fun onStart() {
        delegate.showLoading()
    }

    override fun onSuccess(value: T) {
        onLoad(value)
        delegate.hideLoading()
    }

    abstract fun onLoad(value: T)
}
