package osagophoto

import java.io.File
import moxy.MvpView

/**
 * Shows a policy photo from a preview URL or a local file.
 */
interface GalmelorPhotoView : MvpView {

    fun openPreviewScreen()

    fun close()

    fun onPhotoFileDeleted()

    fun showError()

    fun showPreviewImage(url: String)

    fun showPreviewPlaceholder()

    fun loadPreview(url: String)

    fun showFilePreview()

    fun showPhotoFile(file: File)

    fun requestStoragePermission()

    fun onDownloadStarted()
}
