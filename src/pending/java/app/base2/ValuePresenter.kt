package app.base2

import app.callback.SuccessCallback

abstract class ValuePresenter(
    view: () -> BaseView,
) : SuccessCallback() {
    private val delegate = ErrorViewDelegate(view)

    override fun onError(throwable: Throwable) {
        delegate.showError(throwable)
    }

    override fun onStart() {
        delegate.showLoading()
    }

    override fun onSuccess(value: Any?) {
        // The value reaches onLoad before the loading indicator is hidden.
        onLoad(value)
        delegate.hideLoading()
    }

    abstract fun onLoad(value: Any?)
}
