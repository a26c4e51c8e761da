package ru.syredex.android.carbox.meldetro.order

import android.app.DownloadManager
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.inject.AndroidVersion
import app.inject.enqueueDownloadWithName
import app.inject.guessFileName
import app.inject.isHttpLink
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

/**
 * The fuel order page (the webviewUrl of POST gas/order) in a web view: loading and error states,
 * and downloads the page starts (receipts), which on Android before 10 wait for the storage
 * permission.
 */
class MeldetroOrderPresenter(
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<MeldetroOrderView>() {

    /**
     * readArguments sets it before the view first attaches; a missing argument gives an empty
     * url, which is not opened.
     */
    private var url: String = ""
    private var downloadUrl: String? = null
    private var fileName: String? = null

    fun readArguments(arguments: Bundle) {
        url = arguments.getString("argument_url").orEmpty()
    }

    override fun onFirstViewAttach() {
        openUrl()
    }

    private fun openUrl() {
        // Non-http links are not opened, so no loading state is left behind for them.
        if (url.isHttpLink()) {
            viewState.setErrorVisible(false)
            viewState.setLoading(true)
            viewState.openUrl(url)
        }
    }

    fun onPageFinished() {
        viewState.setLoading(false)
    }

    fun onPageError() {
        analyticsManager.sendEvent(
            R.string.event_webview_feature_common_error,
            mapOf("screen_tag" to SCREEN_TAG)
        )
        viewState.setLoading(false)
        viewState.setErrorVisible(true)
    }

    fun onRetryClick() {
        openUrl()
    }

    private fun downloadFile() {
        downloadManager.enqueueDownloadWithName(downloadUrl, fileName)
        viewState.onDownloadStarted()
    }

    /**
     * Both values are kept so that the download can start later, once the storage permission is
     * granted.
     */
    fun onDownloadStart(url: String, contentDisposition: String, mimetype: String) {
        fileName = guessFileName(url, contentDisposition, mimetype)
        downloadUrl = url
        if (androidVersionProvider.isAndroid10OrLater()) {
            downloadFile()
        } else {
            viewState.requestStoragePermission()
        }
    }

    fun onStoragePermission(granted: Boolean) {
        if (granted) downloadFile()
    }

    fun onBackClick() {
        viewState.closeScreen()
    }

    companion object {
        private const val SCREEN_TAG = "meldetro_order"
    }
}
