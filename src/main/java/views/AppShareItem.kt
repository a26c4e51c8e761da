package views

import moxy.MvpView

/**
 * The policy screen: previews the policy, downloads and shares it.
 */
interface AppShareItem : MvpView {

    fun showDownloadStarted()

    fun launchStoragePermissionRequest()

    fun showStorageRationale()

    fun showStoragePermissionDialog()

    fun launchDocumentPicker()

    fun shareUrl(url: String)

    fun loadPreview(url: String)
}
