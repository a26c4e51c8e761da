package ru.syredex.android.fines.details

import app.zennero.PhotosItem

internal class StartLoadingAction(private val presenter: ZenneRoPresenter) : () -> Unit {

    override fun invoke() {
        // photosStartTime is reset on every load start.
        presenter.photosStartTime = System.currentTimeMillis()
        presenter.onPhotosUpdated(PhotosItem.LoadState.LOADING, null)
    }
}
