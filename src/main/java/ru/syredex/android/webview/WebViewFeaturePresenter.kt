/*
 * Drives a web page screen. handleArguments reads the URL, screen tag and flags from a Bundle, may
 * first pass the URL through the credentials use case, then opens it if it is an HTTP link and
 * starts a 15 second timer. onPageFinished cancels that timer. If the timer fires instead, the
 * error shown depends on the last connectivity value from the network stream subscribed in
 * onFirstViewAttach. handleArguments must run before reloadPage or retry, because url and
 * screenTag are lateinit.
 */
package ru.syredex.android.webview

import app.analytics.AnalyticsTracker
import android.app.DownloadManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.browser.BrowserView
import insurance.policy.UserCredentialsUseCase
import java.util.concurrent.TimeUnit
import galmelor.dialogs.NetworkMonitor
import io.reactivex.subscribers.DisposableSubscriber
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.inject.AndroidVersion
import app.inject.enqueueDownloadWithName
import app.inject.guessFileName
import app.inject.ignore
import app.inject.isHttpLink

class WebViewFeaturePresenter(
    private val networkStatusManager: NetworkMonitor,
    private val addCredentialsUseCase: UserCredentialsUseCase,
    private val downloadManager: DownloadManager,
    private val androidVersionProvider: AndroidVersion,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<BrowserView>() {
    /**
     * Runs timeout runnables on the main thread, and cancelTimeout clears everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reading these before handleArguments or the credentials callback sets them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String
    private lateinit var screenTag: String

    /**
     * Both are set together by onDownloadRequested and read by startDownload, and they stay null
     * until the first download request.
     */
    private var downloadUrl: String? = null
    private var fileName: String? = null

    /**
     * Set from the network callbacks, which report each network present when they are registered
     * and each change after; with no network there is no report, so it starts as false.
     */
    private var hasConnection = false

    /**
     * Subscribes when the first view attaches. Errors and completion are ignored, so hasConnection
     * keeps its last reported value.
     */
    override fun onFirstViewAttach() {
        subscribeFlowable(networkStatusManager.observeNetworkState(), object : DisposableSubscriber<Boolean>() {
            override fun onNext(connected: Boolean) {
                hasConnection = connected
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        })
    }

    // Messages posted by the page are not handled.
    fun onMessage(message: String) {
    }

    /**
     * With a connection the generic error and an analytics event are shown, and without one the
     * no-internet error is shown.
     */
    private fun handleTimeout() {
        if (hasConnection) showError()
        else showNoInternetError()
    }

    private fun showError() {
        analyticsManager.sendEvent(
            event = R.string.event_webview_feature_common_error,
            params = mapOf("screen_tag" to screenTag)
        )
        viewState.showProgress(false)
        viewState.showError(
            R.drawable.ic_web_view_error,
            R.string.web_view_error_title,
            R.string.web_view_error_subtitle
        )
    }

    private fun showNoInternetError() {
        viewState.showProgress(false)
        viewState.showError(
            R.drawable.ic_web_view_no_internet_error,
            R.string.web_view_error_no_internet_title,
            R.string.web_view_error_no_internet_subtitle
        )
    }

    /**
     * The delay is 15 s, that is 15000 ms, and the page must finish before then or handleTimeout
     * runs.
     */
    private fun scheduleErrorTimeout() {
        handler.postDelayed({
            handleTimeout()
        }, TimeUnit.SECONDS.toMillis(15))
    }

    /**
     * Passing null removes every callback and message on this handler, so all pending timeouts are
     * dropped at once.
     */
    private fun cancelTimeout() = handler.removeCallbacksAndMessages(null)

    /**
     * On success the returned URL replaces url and is opened. On error the original URL is kept so
     * reloadPage can retry it, and the error is shown without starting a timer.
     */
    private fun addCredentialsAndLoad(url: String) =
        interact(addCredentialsUseCase, url) {
            setLoadingState(false)
            setOnSuccess(false) { updatedUrl ->
                this@WebViewFeaturePresenter.url = updatedUrl
                openUrl(this@WebViewFeaturePresenter.url)
            }
            setOnError(false) {
                this@WebViewFeaturePresenter.url = url
                showError()
            }
        }

    /**
     * A URL that fails isHttpLink is neither loaded nor timed.
     */
    private fun openUrl(url: String) {
        if (url.isHttpLink()) {
            viewState.openUrl(url)
            scheduleErrorTimeout()
        }
    }

    /**
     * The timeout is cancelled first, so a finished page never later shows the timeout error.
     */
    private fun resetState() {
        cancelTimeout()
        viewState.apply {
            showWebView()
            showProgress(false)
            setRefreshing(false)
        }
    }

    /**
     * Shows progress for the stored url, and resetState or an error screen hides it again.
     */
    fun reloadPage() {
        openUrl(url)
        viewState.apply {
            setRefreshing(false)
            showWebView()
            showProgress(true)
        }
    }

    /**
     * On Android 10 or later the file chooser opens directly, and on earlier versions the view
     * checks the read storage permission instead.
     */
    fun checkConnection() = if (androidVersionProvider.isAndroid10OrLater())
        viewState.openFileChooser() else viewState.checkReadStoragePermission()

    fun retry() {
        reloadPage()
    }

    fun handleArguments(arguments: Bundle) {
        // A missing URL or screen tag becomes an empty string, and add_credentials defaults to
        // false.
        val addCredentials = arguments.getBoolean("argument_add_credentials", false)
        val argumentUrl = arguments.getString("argument_url").orEmpty()
        screenTag = arguments.getString("argument_screen_tag").orEmpty()
        if (arguments.getBoolean("argument_show_back_arrow")) viewState.showBackArrow()
        if (addCredentials) addCredentialsAndLoad(argumentUrl)
        else {
            url = argumentUrl
            openUrl(url)
        }
    }

    fun startDownload() {
        downloadManager.enqueueDownloadWithName(
            url = downloadUrl,
            fileName = fileName
        )
        viewState.showStartDownloadingToast()
    }

    /**
     * The URL and name are stored before branching, so startDownload sees the same values whether
     * it runs now or after the permission check.
     */
    fun onDownloadRequested(url: String, contentDisposition: String, mimetype: String) {
        fileName = guessFileName(
            url = url,
            contentDisposition = contentDisposition,
            mimeType = mimetype
        )
        downloadUrl = url
        if (androidVersionProvider.isAndroid10OrLater()) startDownload()
        else viewState.checkWriteStoragePermission()
    }

    fun onPageFinished() {
        resetState()
    }

    companion object
}
