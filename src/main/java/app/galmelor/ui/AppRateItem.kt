package app.galmelor.ui

import osagophoto.GalmelorPhotoView

/**
 * The policy photo screen (GalmelorPhotoFragment) in its own terms; the defaults below map the
 * commands GalmelorPhotoPresenter sends onto them.
 */
interface AppRateItem : GalmelorPhotoView {

    fun showPhotoUrl(url: String)

    fun showDeleteDialog()

    /** Tells the opening screen the photo file was deleted, then closes. */
    fun sendDeletedResult()

    fun shareUrl(url: String)

    fun showDeleteButton()

    fun showDownloadButton()

    fun showDownloadStarted()

    fun showPermissionDenied()

    // The names the presenter drives the same screen by.
    override fun openPreviewScreen() = showDeleteDialog()

    override fun onPhotoFileDeleted() = sendDeletedResult()

    override fun showError() = showPermissionDenied()

    override fun showPreviewImage(url: String) = shareUrl(url)

    override fun showPreviewPlaceholder() = showDownloadButton()

    override fun loadPreview(url: String) = showPhotoUrl(url)

    override fun showFilePreview() = showDeleteButton()

    override fun onDownloadStarted() = showDownloadStarted()
}
