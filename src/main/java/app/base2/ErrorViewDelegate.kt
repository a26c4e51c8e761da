/*
 * Forwards loading and error states to the view returned by the lambda, which is invoked again on
 * every call.
 */
package app.base2

import android.os.Bundle
import androidx.core.os.bundleOf
import api.ApiException
import app.inject.ignore

class ErrorViewDelegate(
    private val view: () -> BaseView,
) {
    fun showError(throwable: Throwable) {
        ignore(throwable)
        // Loading is hidden before the error screen is shown, so an error always ends the loading
        // state.
        view().hideLoading()
        // Only API errors carry a message for the error screen
        val bundle = if (throwable is ApiException) {
            bundleOf("error_message" to throwable.error.message)
        } else {
            Bundle.EMPTY
        }
        view().showError(bundle)
    }

    fun showLoading() {
        view().showLoading()
    }

    fun hideLoading() {
        view().hideLoading()
    }
}
