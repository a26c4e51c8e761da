package observers

import app.base2.BaseView
import app.base2.ErrorViewDelegate
import io.reactivex.observers.DisposableSingleObserver

/**
 * A single observer whose subclass handles the value in onSuccess, while an error is shown on the
 * view that [view] returns at that moment: loading is hidden, then the error bundle (the server's
 * message for API errors) goes to showError.
 */
abstract class ViewSingleObserver<T>(view: () -> BaseView) : DisposableSingleObserver<T>() {

    private val errorDelegate = ErrorViewDelegate(view)

    override fun onError(e: Throwable) {
        errorDelegate.showError(e)
    }
}
