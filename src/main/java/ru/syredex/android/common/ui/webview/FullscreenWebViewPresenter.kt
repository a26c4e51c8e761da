/*
 * Drives the full-screen web view through MainView. On first attach it shows the back arrow and
 * opens the start URL, and it routes downloads and external file opening by Android version. On
 * Android 10 or later both act at once; on older versions it first asks the view to check storage
 * permission.
 */
package ru.syredex.android.common.ui.webview

import android.app.DownloadManager
import android.os.Bundle
import app.inject.AndroidVersion
import app.inject.enqueueDownloadWithName
import app.inject.guessFileName
import app.inject.isHttpLink
import app.ui.main.MainView
import ru.syredex.android.common.mvp.BasePresenter

class FullscreenWebViewPresenter(
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion
) : BasePresenter<MainView>() {

    private var pendingUrl: String = ""
    private var showBackArrow = false
    private var url: String? = null
    private var fileName: String? = null

    /**
     * Keeps the URL and the guessed file name in fields because startDownload reads them there. A
     * new request overwrites the previous one.
     */
    fun onDownloadRequested(url: String, contentDisposition: String, mimetype: String) {
        fileName = guessFileName(url, contentDisposition, mimetype)
        this.url = url
        if (androidVersionProvider.isAndroid10OrLater()) {
            startDownload()
        } else {
            viewState.checkWriteStoragePermission()
        }
    }

    fun readArguments(arguments: Bundle) {
        pendingUrl = arguments.getString(ARGUMENT_URL).orEmpty()
        showBackArrow = arguments.getBoolean(ARGUMENT_SHOW_BACK_ARROW, false)
    }

    fun startDownload() {
        downloadManager.enqueueDownloadWithName(url, fileName)
        viewState.showStartDownloadingToast()
    }

    fun onOpenExternal() {
        if (androidVersionProvider.isAndroid10OrLater()) {
            viewState.openFileChooser()
        } else {
            viewState.checkReadStoragePermission()
        }
    }

    /**
     * readArguments must run before the first attach; otherwise the defaults are used, which means
     * no back arrow and the empty start URL.
     */
    override fun onFirstViewAttach() {
        showBackArrowIfNeeded()
        showPageUrl(pendingUrl)
    }

    private fun showPageUrl(url: String) {
        if (url.isHttpLink()) {
            viewState.openUrl(url)
        }
    }

    private fun showBackArrowIfNeeded() {
        if (showBackArrow) {
            viewState.showBackArrow()
        }
    }

    companion object {

        const val ARGUMENT_URL = "argument_url"
        const val ARGUMENT_SHOW_BACK_ARROW = "argument_show_back_arrow"
    }
}
