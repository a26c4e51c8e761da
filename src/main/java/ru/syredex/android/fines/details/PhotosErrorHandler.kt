/*
 * Every photo error sets the photos to ERROR with no list, then shows a message with the loading
 * flag. An ApiException shows its own description, an AutoPaymentException shows the
 * photos-not-found text, and any other error shows the connection error.
 */
package ru.syredex.android.fines.details

import api.ApiException
import api.AutoPaymentException
import app.zennero.PhotosVO
import ru.rostaxes.android.R

internal class PhotosErrorHandler(
    private val presenter: ZenneRoPresenter,
    private val loading: Boolean
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        if (error is ApiException) {
            presenter.applyPhotos(PhotosVO.LoadState.ERROR, null)
            // A null description gives an empty message instead of null.
            val message = error.error.errorDesc.orEmpty()
            presenter.showMessage(loading, message)
        } else {
            presenter.applyPhotos(PhotosVO.LoadState.ERROR, null)
            val message = if (error is AutoPaymentException) { // no photos
                presenter.context.getString(R.string.fine_photos_not_found)
            } else {
                presenter.context.getString(R.string.error_connection)
            }
            presenter.showMessage(loading, message)
        }
    }
}
