/*
 * An error callback that forwards each load failure to the presenter's showLoadError.
 */
package ru.syredex.android.fines.details

internal class FineLoadErrorHandler(private val presenter: ZenneRoPresenter) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.showLoadError(error)
    }
}
