package ru.syredex.android.fines.details

import app.zennero.PhotosItem

internal class PhotosLoadedHandler(private val presenter: ZenneRoPresenter) : (List<Photo>) -> Unit {

    override fun invoke(photos: List<Photo>) {
        // The state becomes COMPLETE before the upload is tracked.
        presenter.onPhotosUpdated(PhotosItem.LoadState.COMPLETE, photos)
        presenter.trackPhotosUploaded()
    }
}
