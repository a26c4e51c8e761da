/*
 * Drives a photo screen that shows either a remote preview or a local photo file and can download
 * the photo. handleArguments must run first, because it stores the file path and URLs that the
 * other methods read and chooses what to display. Every visible effect is a command sent to the
 * Moxy viewState.
 */
package ru.syredex.android.galmelor.policy.info

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import osagophoto.GalmelorPhotoView
import ru.rostaxes.android.R
import ru.syredex.android.common.mvp.BasePresenter
import app.inject.AndroidVersion
import app.inject.DateUtils
import app.inject.enqueueDownloadWithName
import java.io.File

class GalmelorPhotoPresenter constructor(
    private val context: Context,
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion
) : BasePresenter<GalmelorPhotoView>() {

    private var photoFilePath: String? = null
    private var previewUrl: String? = null
    private var downloadUrl: String? = null

    fun openPreview() {
        viewState.openPreviewScreen()
    }

    fun close() {
        viewState.close()
    }

    fun download() {
        downloadPhoto()
    }

    fun deletePhotoFile() {
        // The result of delete is ignored, so the view is told the file is gone even if nothing
        // was deleted or no path was set.
        photoFilePath?.let { File(it).delete() }
        viewState.onPhotoFileDeleted()
    }

    fun showError() {
        viewState.showError()
    }

    fun showPreview() {
        previewUrl?.let { viewState.showPreviewImage(it) }
    }

    fun handleArguments(arguments: Bundle) {
        photoFilePath = arguments.getString("argument_photo_file_path")
        previewUrl = arguments.getString("argument_preview_url")
        downloadUrl = arguments.getString("argument_download_url")

        // A non-blank preview URL takes priority over a local file path, and if both are null or
        // blank nothing is shown.
        when {
            !previewUrl.isNullOrBlank() -> {
                viewState.showPreviewPlaceholder()
                previewUrl?.let { viewState.loadPreview(it) }
                if (!downloadUrl.isNullOrBlank()) viewState.showPreviewPlaceholder()
            }
            !photoFilePath.isNullOrBlank() -> {
                viewState.showFilePreview()
                photoFilePath?.let { viewState.showPhotoFile(File(it)) }
            }
        }
    }

    fun saveOrRequestPermission() {
        // On Android 10 or later the download starts directly; earlier versions first ask the view
        // for storage permission, and download() starts the same download without this check.
        if (androidVersionProvider.isAndroid10OrLater()) {
            downloadPhoto()
        } else {
            viewState.requestStoragePermission()
        }
    }

    private fun downloadPhoto() {
        downloadManager.enqueueDownloadWithName(downloadUrl, buildPolicyName())
        viewState.onDownloadStarted()
    }

    private fun buildPolicyName(): String {
        val idWithDate = DateUtils.formatMillis(millis = System.currentTimeMillis(), format = "dd-MM-yyyy")
        return context.getString(R.string.downloaded_policy_name, idWithDate)
    }
}
