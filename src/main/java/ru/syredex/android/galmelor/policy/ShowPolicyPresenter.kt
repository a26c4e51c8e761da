/*
 * Holds the preview and download URLs for the policy screen and decides how the view reacts to
 * download, share and permission events. loadArguments must run before onFirstViewAttach, because
 * both URL fields are lateinit. On Android 10 and later a download is enqueued at once. On older
 * versions the view first requests storage permission, and a grant comes back through
 * downloadAfterPermissionGranted.
 */
package ru.syredex.android.galmelor.policy

import android.app.DownloadManager
import android.content.Context
import android.os.Bundle

import app.analytics.AnalyticsTracker

import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

import app.inject.AndroidVersion
import app.inject.DateUtils
import app.inject.enqueueDownloadWithName

import views.AppShareItem

class ShowPolicyPresenter(
    private val context: Context,
    private val analyticsManager: AnalyticsTracker,
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion,
) : BasePresenter<AppShareItem>() {

    private lateinit var previewUrl: String
    private lateinit var downloadUrl: String

    /**
     * The current time is formatted with the day-month-year pattern and inserted into the
     * downloaded_policy_name string.
     */
    private fun buildFileName() = DateUtils.formatMillis(System.currentTimeMillis(), "dd-MM-yyyy").let { date ->
        context.getString(R.string.downloaded_policy_name, date)
    }

    /**
     * Logs the analytics event, hands the URL and file name to DownloadManager, then tells the
     * view to show the started message.
     */
    private fun downloadPolicy() {
        trackEvent(R.string.event_download_policy_click)
        downloadManager.enqueueDownloadWithName(downloadUrl, buildFileName())
        viewState.showDownloadStarted()
    }

    private fun trackEvent(resId: Int) {
        analyticsManager.sendEvent(resId)
    }

    fun onDownloadClick() {
        when {
            androidVersionProvider.isAndroid10OrLater() -> downloadPolicy()
            else -> viewState.launchStoragePermissionRequest()
        }
    }

    fun showStoragePermissionRationale() {
        viewState.showStorageRationale()
    }

    fun requestStoragePermission() {
        viewState.showStoragePermissionDialog()
    }

    fun downloadAfterPermissionGranted() {
        downloadPolicy()
    }

    fun requestStorageAccess() {
        viewState.launchDocumentPicker()
    }

    fun shareDownloadUrl() {
        trackEvent(R.string.event_share_policy_click)
        viewState.shareUrl(downloadUrl)
    }

    fun loadArguments(arguments: Bundle) {
        // Missing extras become empty strings, so both fields are always initialized.
        previewUrl = arguments.getString(EXTRA_POLICY_PREVIEW_URL).orEmpty()
        downloadUrl = arguments.getString(EXTRA_POLICY_DOWNLOAD_URL).orEmpty()
    }

    override fun onFirstViewAttach() {
        // When the preview URL is empty, nothing is loaded.
        if (previewUrl.isNotEmpty()) {
            viewState.loadPreview(previewUrl)
        }
    }

    companion object {

        /**
         * These keys must match those that ShowPolicyActivity.createIntent writes.
         */
        private const val EXTRA_POLICY_PREVIEW_URL = "extra_policy_preview_url"
        private const val EXTRA_POLICY_DOWNLOAD_URL = "extra_policy_download_url"
    }
}
