/*
 * Shows user notifications as a web page in a WebView driven by a Moxy presenter. Page events go
 * to the presenter: finished loads, intercepted URL actions, download requests and file-chooser
 * requests. The overridden NotificationsWebView methods are the way back into the fragment. A file
 * request is held in fileCallback while the presenter checks storage permission, and is resolved
 * either by the chooser or by a denied read permission. Pop-up windows get a separate offline
 * WebView whose first URL is opened outside the page.
 */
package app.notifications2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.inject.WebViewHelper
import app.inject.openUrl
import app.inject.showToastMessage
import app.ui.binding.UserNotificationsBinding
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.notifications.user.UserNotificationsPresenter
import ru.rostaxes.android.R
import web.NotificationsWebView

class NotificationsWebFragment : BaseBindingFragment<UserNotificationsBinding>(), NotificationsWebView {

    companion object

    /**
     * Created through Moxy, with state restored from the fragment arguments, or from an empty
     * bundle when there are none.
     */
    private val presenter: UserNotificationsPresenter by moxyPresenter {
        App.component().userNotificationsPresenter().apply {
            restoreState(arguments ?: bundleOf())
        }
    }

    /**
     * Pending WebView file request, kept between onShowFileChooser and the chooser or permission
     * result; it is answered once and then cleared.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Result launchers are registered as fields because AndroidX requires registration before the
     * fragment is started.
     */
    private val downloadPermissionLauncher = registerForActivityResult(
        RequestPermission()
    ) { granted ->
        onWritePermissionResult(granted)
    }

    private val readPermissionLauncher = registerForActivityResult(
        RequestPermission()
    ) { granted ->
        onReadPermissionResult(granted)
    }

    private val fileChooserLauncher = registerForActivityResult(
        GetMultipleContents()
    ) { result ->
        deliverFileChooserResult(result)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserNotificationsBinding {
        return UserNotificationsBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // The binding may not exist if the view was never created, so loading is only stopped when
        // it does.
        if (hasBinding()) {
            binding.webView.stopLoading()
        }
        super.onDestroyView()
    }

    /**
     * Back is always consumed: it steps back through the WebView history first and only closes the
     * screen when there is nothing left.
     */
    override fun shouldInterceptBack(): Boolean {
        val webView = binding.webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            close()
        }
        return true
    }

    override fun hideLoading() {
        binding.groupLoading.visibility = View.GONE
    }

    override fun close() {
        requireActivity().apply {
            // The host activity finishes with RESULT_OK and an empty Intent, no matter how the
            // page was left.
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    override fun showDownloadToast() {
        activity?.showToastMessage(getString(R.string.app_message_start_downloading))
    }

    override fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun requestWritePermission() {
        downloadPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun setupWebView() {
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
                domStorageEnabled = true
                databaseEnabled = true
                allowFileAccess = true
                // Multiple windows plus JavaScript window opening make pop-ups arrive at
                // onCreateWindow instead of replacing the current page.
                setSupportMultipleWindows(true)
                javaScriptCanOpenWindowsAutomatically = true
            }

            // Exposes JsBridge to page scripts under the name WebToNativeBridge.
            addJavascriptInterface(JsBridge(), "WebToNativeBridge")

            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                handleDownload(url, userAgent, contentDisposition, mimetype, contentLength)
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    presenter.onPageLoaded()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest
                ): Boolean {
                    // Once the fragment is detached this returns false, letting the WebView load
                    // the URL itself; otherwise WebViewHelper decides and passes any action to the
                    // presenter.
                    return if (context != null) {
                        WebViewHelper.handleRequest(requireContext(), request) { action ->
                            presenter.onAction(action)
                        }
                    } else {
                        false
                    }
                }
            }

            webChromeClient = object : WebChromeClient() {

                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    return openNewWindow(resultMsg)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    // Returning true commits the fragment to answering filePathCallback later,
                    // through deliverFileChooserResult.
                    fileCallback = filePathCallback
                    presenter.checkStoragePermission()
                    return true
                }
            }
        }
    }

    override fun openFileChooser() {
        fileChooserLauncher.launch("*/*")
    }

    override fun requestReadPermission() {
        readPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun deliverFileChooserResult(list: List<Uri>?) {
        // Two picked files become a two-element array; null, as sent after a denied read
        // permission, cancels the page's request.
        val uris: Array<Uri>? = if (list != null) {
            list.toTypedArray()
        } else {
            null
        }
        fileCallback?.onReceiveValue(uris)
        // Cleared so the same callback is never answered twice.
        fileCallback = null
    }

    // Pop-up windows load nothing themselves; their URL is handed over to openUrl.
    private fun openNewWindow(message: Message): Boolean {
        val view = WebView(requireActivity())

        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                url?.let {
                    context?.openUrl(it)
                }
                super.onPageStarted(view, url, favicon)
            }
        }
        // Blocking network access keeps the pop-up from fetching content after its URL has been
        // forwarded.
        view.setNetworkAvailable(false)
        view.settings.blockNetworkLoads = true

        // Per the WebChromeClient contract, the message carries a WebViewTransport; setting the
        // new view and sending the message makes the WebView open the pop-up in it.
        val transport = message.obj as WebView.WebViewTransport
        transport.setWebView(view)
        message.sendToTarget()
        return true
    }

    private fun handleDownload(
        url: String,
        userAgent: String,
        contentDisposition: String,
        mimetype: String,
        contentLength: Long
    ) {
        // Only the URL, content disposition and MIME type reach the presenter.
        presenter.onDownloadRequested(url, contentDisposition, mimetype)
    }

    private fun onReadPermissionResult(granted: Boolean) {
        if (granted) {
            openFileChooser()
        } else {
            // A denied read permission still answers the page with null, so its file input is
            // released.
            deliverFileChooserResult(null)
        }
    }

    private fun onWritePermissionResult(granted: Boolean) {
        // A denied write permission leaves the download unstarted, with no message.
        if (granted) {
            presenter.downloadFile()
        }
    }

    class JsBridge {

        // Messages posted by the page are accepted and ignored.
        @JavascriptInterface
        fun postMessage(message: String) {
        }
    }
}
