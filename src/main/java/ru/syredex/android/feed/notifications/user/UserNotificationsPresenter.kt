/*
 * Drives the notifications web view. On first attach it sets up the web view and loads
 * argumentUrl, so restoreState must run before that, or the initial value is loaded. A download
 * request stores the url and a guessed file name. On Android 10 and later it downloads at once; on
 * older versions it first asks for write permission. downloadFile reuses the stored values, so it
 * must come after onDownloadRequested. Storage checks choose between the file chooser and a read
 * permission request by the same version test.
 */
package ru.syredex.android.feed.notifications.user

import android.app.DownloadManager
import android.os.Bundle
import app.analytics.AnalyticsTracker
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.inject.AndroidVersion
import app.inject.enqueueDownloadWithName
import app.inject.guessFileName
import app.inject.valueOrDefault
import web.NotificationsWebView

class UserNotificationsPresenter(
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<NotificationsWebView>() {

    private var argumentUrl = ""
    /**
     * Set by onDownloadRequested and read by downloadFile. Stays null until a download is
     * requested.
     */
    private var fileName: String? = null
    private var url: String? = null

    fun downloadFile() {
        downloadManager.enqueueDownloadWithName(url, fileName)
        viewState.showDownloadToast()
    }

    /**
     * Only the close action is handled; any other string is ignored.
     */
    fun onAction(action: String) {
        when (action) {
            "syredex://action/close" -> {
                viewState.close()
            }
        }
    }

    fun onDownloadRequested(
        url: String,
        contentDisposition: String,
        mimetype: String
    ) {
        fileName = guessFileName(
            url = url,
            contentDisposition = contentDisposition,
            mimeType = mimetype
        )
        this.url = url

        if (androidVersionProvider.isAndroid10OrLater()) {
            downloadFile()
        } else {
            viewState.requestWritePermission()
        }
    }

    fun restoreState(bundle: Bundle) {
        bundle.apply {
            argumentUrl = getString("argument_url").valueOrDefault()
        }
    }

    /**
     * Sends the page-loaded analytics event, then hides the loading indicator.
     */
    fun onPageLoaded() {
        analyticsManager.sendEvent(R.string.event_user_notifications_page_loaded)
        viewState.hideLoading()
    }

    fun checkStoragePermission() {
        if (androidVersionProvider.isAndroid10OrLater()) {
            viewState.openFileChooser4()
        } else {
            viewState.requestReadPermission()
        }
    }

    override fun onFirstViewAttach() {
        viewState.setupWebView()
        viewState.loadUrl(argumentUrl)
    }
}
