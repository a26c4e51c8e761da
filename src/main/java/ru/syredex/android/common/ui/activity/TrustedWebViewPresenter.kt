/*
 * Keeps the state behind the web page screen. It reads the intent extras, chooses a storage
 * permission path by Android version, and remembers a pending download until it can start.
 * enqueueDownload stores the URL and file name, then starts the download at once on Android 10 and
 * later, or asks the view for write permission, whose grant calls downloadFile. The additional
 * data stored by applyArguments is used on first attach for notification handling and source
 * tracking.
 */
package ru.syredex.android.common.ui.activity

import android.app.DownloadManager
import android.os.Bundle
import app.analytics.AnalyticsTracker
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel
import app.inject.AndroidVersion
import app.inject.enqueueDownloadWithName
import app.inject.guessFileName
import app.inject.handleNotificationOpen as handleAdditionalData
import app.inject.isHttpLink
import app.inject.trackNotificationSource
import ui.base.WebPageView

class TrustedWebViewPresenter(
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion,
    private val notificationModel: NotificationModel,
    private val notificationHelper: NotificationHelper,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<WebPageView>() {
    /**
     * Kept so downloadFile can run later, after a permission grant; each enqueueDownload
     * overwrites them.
     */
    private var downloadUrl: String? = null
    private var downloadFileName: String? = null
    private var additionalData: Bundle? = null

    private fun loadPageUrl(url: String) {
        // A URL that isn't an http link is ignored, so nothing loads.
        if (isHttpLink(url)) viewState.openUrl(url)
    }

    fun downloadFile() {
        enqueueDownloadWithName(downloadManager, downloadUrl, downloadFileName)
        viewState.showStartDownloadingToast()
    }

    fun enqueueDownload(url: String, contentDisposition: String, mimetype: String) {
        downloadFileName = guessFileName(url, contentDisposition, mimetype)
        downloadUrl = url
        // Android 10 and later skip the write permission request.
        if (androidVersionProvider.isAndroid10OrLater()) {
            downloadFile()
        } else {
            viewState.checkWriteStoragePermission()
        }
    }

    fun onFileChooserRequested() {
        // Android 10 and later open the picker directly; older versions first request read
        // permission.
        if (androidVersionProvider.isAndroid10OrLater()) {
            viewState.openFileChooser()
        } else {
            viewState.checkReadStoragePermission()
        }
    }

    fun applyArguments(arguments: Bundle) {
        val url = arguments.getString("extra_url")
        // A missing title becomes an empty string, which lets onPageFinished use the page's own
        // title.
        val title = arguments.getString("extra_title").orEmpty()
        additionalData = arguments.getBundle("extra_additional_data")
        viewState.setTitle(title)
        url?.let { loadPageUrl(it) }
    }

    /**
     * The activity's presenter factory calls applyArguments before returning the presenter, so
     * additionalData is set before the first view attaches.
     */
    override fun onFirstViewAttach() = Unit.apply {
        handleAdditionalData(
            additionalData,
            notificationModel,
            notificationHelper
        )
        trackNotificationSource(additionalData, analyticsManager)
    }
}
