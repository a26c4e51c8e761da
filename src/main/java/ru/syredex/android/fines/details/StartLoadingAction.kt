/*
 * Records the start time of the photo load, then sets the photos to LOADING with no list.
 */
package ru.syredex.android.fines.details

import app.zennero.PhotosVO

internal class StartLoadingAction(private val presenter: ZenneRoPresenter) : () -> Unit {

    override fun invoke() {
        presenter.photosStartTime = System.currentTimeMillis()
        presenter.applyPhotos(PhotosVO.LoadState.LOADING, null)
    }
}
