/*
 * Marks the photos COMPLETE with the received list, then sends the photos-uploaded event.
 */
package ru.syredex.android.fines.details

import app.zennero.PhotosVO

internal class PhotosLoadedHandler(private val presenter: ZenneRoPresenter) : (List<String>) -> Unit {

    override fun invoke(photos: List<String>) {
        presenter.applyPhotos(PhotosVO.LoadState.COMPLETE, photos)
        presenter.sendPhotosUploadedEvent()
    }
}
