package loading

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiException
import app.base2.BaseView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Single observer that drives the loading state of the view [view] returns: loading on subscribe,
 * content once a result or an error arrives, and the error itself (API errors with their message).
 * Subclasses handle the result in onSuccess; subscribeWithCustomViewState shows the content first.
 */
abstract class ViewStateObserver<T>(private val view: () -> BaseView) : DisposableSingleObserver<T>() {

    override fun onStart() {
        view().showLoading()
    }

    /** Takes the view out of the loading state. */
    fun showContent() {
        view().showContent()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        view().showContent()
        view().showError(toErrorBundle(e))
    }

    private fun toErrorBundle(e: Throwable): Bundle = when (e) {
        is ApiException -> bundleOf("error_message" to e.error.message)
        else -> Bundle.EMPTY
    }
}

/**
 * Subscribes on the io scheduler and delivers on the main thread to [observer], leaving the
 * loading state before the result reaches its onSuccess.
 */
fun <T> Single<T>.subscribeWithCustomViewState(observer: ViewStateObserver<T>): Disposable =
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess { observer.showContent() }
        .subscribeWith(observer)
