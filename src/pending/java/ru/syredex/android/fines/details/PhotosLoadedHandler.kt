package ru.syredex.android.fines.details

import app.zennero.PhotosVO

internal class PhotosLoadedHandler(private val presenter: ZenneRoPresenter) : (List<Photo>) -> Unit {

    override fun invoke(photos: List<Photo>) {
        // The state becomes COMPLETE before the upload is tracked.
        presenter.onPhotosUpdated(PhotosVO.LoadState.COMPLETE, photos)
        presenter.trackPhotosUploaded()
    }
}
