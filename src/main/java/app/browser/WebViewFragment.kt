/*
 * Hosts a WebView screen driven by a Moxy presenter. The fragment configures the WebView and
 * forwards page-finished, download, file-chooser, refresh and JavaScript-bridge events to the
 * presenter. It implements BrowserView so the presenter can show progress, errors and the page,
 * load URLs and request permissions. A file upload spans several calls: onShowFileChooser stores
 * the WebView's callback and asks the presenter to check the connection. Later,
 * checkReadStoragePermission or openFileChooser leads to deliverFileChoices, which answers that
 * callback and clears it. Popup windows are never shown; each URL a popup starts loading goes to
 * the external openUrl helper instead.
 */
package app.browser

import android.Manifest.permission
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.base.fragment.BaseBindingFragment
import app.ui.binding.WebViewFeatureFragmentBinding
import app.inject.WebViewHelper
import app.inject.openUrl
import app.inject.showToastMessage
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.webview.WebViewFeaturePresenter
import ru.rostaxes.android.R
import com.scwang.smart.refresh.layout.api.RefreshLayout

open class WebViewFragment : BaseBindingFragment<WebViewFeatureFragmentBinding>(), BrowserView {

    /**
     * Created in setupPullToRefresh, so it may only be touched after onViewReady has run.
     */
    private lateinit var pullToRefreshView: PullToRefreshView

    /**
     * Built lazily by Moxy; handleArguments gets the bundle from createArguments, or Bundle.EMPTY
     * when the fragment has no arguments.
     */
    private val defaultPresenter by moxyPresenter {
        App.component().webViewFeaturePresenter().apply {
            handleArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Pending upload callback from the WebView; deliverFileChoices answers it once and then resets
     * it to null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the fragment reaches STARTED.
     */
    private val downloadPermissionLauncher =
            registerForActivityResult(RequestPermission()) { onDownloadPermissionResult(it) }

    private val fileChooserPermissionLauncher =
            registerForActivityResult(RequestPermission()) { onFileChooserPermissionResult(it) }

    private val fileChooserLauncher =
            registerForActivityResult(GetMultipleContents()) { result -> deliverFileChoices(result) }

    /**
     * Runs once the binding exists; every setup step reads views from it.
     */
    override fun onViewReady() {
        setupPullToRefresh()
        setupWebView()
        setupClickListeners()
    }

    /**
     * Subclasses may override; when the fragment is detached, activity is null and nothing
     * happens.
     */
    protected open fun navigateBack() {
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Returning true stops the WebView from loading the request itself; subclasses may replace
     * this policy.
     */
    protected open fun shouldOverrideUrl(request: WebResourceRequest?): Boolean =
            WebViewHelper.handleRequest(requireContext(), request)

    override fun onDestroyView() {
        // Stops any pending load before the base class tears the view down; skipped when no
        // binding was created.
        if (hasBinding()) {
            binding.webView.stopLoading()
        }
        super.onDestroyView()
    }

    // ui

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebViewFeatureFragmentBinding =
            WebViewFeatureFragmentBinding.inflate(inflater, container, false)

    override fun showProgress(show: Boolean) {
        binding.flProgress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun showBackArrow() {
        binding.flBackArrowClickArea.visibility = View.VISIBLE
    }

    /**
     * Enabling also turns the swipe layout on before starting the refresh animation; disabling
     * only finishes the refresh and leaves isEnabled as it was.
     */
    override fun setRefreshing(enable: Boolean) {
        if (enable) {
            binding.swipeRefresh.isEnabled = true
            binding.swipeRefresh.autoRefresh()
        } else {
            binding.swipeRefresh.finishRefresh()
        }
    }

    override fun showError(icon: Int, title: Int, subtitle: Int) {
        // INVISIBLE rather than GONE keeps the WebView's layout space; showWebView reverses both
        // visibilities.
        binding.webView.visibility = View.INVISIBLE
        binding.errorView.root.visibility = View.VISIBLE
        binding.errorView.ivErrorIcon.setImageResource(icon)
        binding.errorView.tvErrorTitle.setText(title)
        binding.errorView.tvErrorSubtitle.setText(subtitle)
    }

    override fun showWebView() {
        binding.errorView.root.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
    }

    override fun openUrl(url: String) {
        // Loads into this fragment's WebView, unlike the context-level openUrl used by popups.
        binding.webView.loadUrl(url)
    }

    override fun showStartDownloadingToast() {
        activity?.let { showToastMessage(it, getString(R.string.app_message_start_downloading)) }
    }

    private fun setupWebView() {
        val webView = binding.webView
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        // Together with javaScriptCanOpenWindowsAutomatically, this makes the WebView call
        // onCreateWindow for new-window requests instead of loading them in place.
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Pages reach this as window.WebToNativeBridge.postMessage; the main-looper Handler moves
        // each message from the WebView's bridge thread onto the UI thread.
        webView.addJavascriptInterface(JsBridge(Handler(Looper.getMainLooper())) { onWebMessage(it) }, "WebToNativeBridge")
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                return createPopupWindow(resultMsg)
            }

            // Returning true claims the request, so the stored callback must later get
            // onReceiveValue, even with null; a new request overwrites any callback still pending.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                this@WebViewFragment.filePathCallback = filePathCallback
                defaultPresenter.checkConnection()
                return true
            }
        }
        webView.setWebViewClient(object : WebViewClient() {

            override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, error: SslError?) {
                // The handler is passed on, so the dialog decides whether loading proceeds or is
                // cancelled.
                WebViewHelper.showSslErrorDialog(requireContext(), sslErrorHandler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return shouldOverrideUrl(request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                defaultPresenter.onPageFinished()
            }

        })
        // userAgent and contentLength are accepted here but not passed to the presenter.
        webView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength)
        })
        webView.setOnKeyListener { _: View?, key: Int, event: KeyEvent? ->
            onWebViewKey(webView, key, event)
        }
    }

    private fun setupPullToRefresh() {
        pullToRefreshView = PullToRefreshView(requireContext())
        pullToRefreshView.setType(PullToRefreshView.PullToRefreshType.FEED)
        with(binding.swipeRefresh) {
            setOnRefreshListener { refreshLayout: RefreshLayout -> onRefresh(refreshLayout) }
            setRefreshHeader(pullToRefreshView)
            // Lets the header be pulled to twice its height.
            setHeaderMaxDragRate(2F)
        }
    }

    private fun setupClickListeners() {
        binding.errorView.tvRetry.setOnClickListener(this::onActionButtonClick)
        binding.flBackArrowClickArea.setOnClickListener(this::onBackArrowClick)
    }

    // mvp

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // The RefreshLayout argument is ignored; the presenter handles the retry.
        defaultPresenter.retry()
    }

    private fun onDownloadRequested(url: String, userAgent: String?, contentDisposition: String, mimetype: String, contentLength: Long) {
        defaultPresenter.onDownloadRequested(url, contentDisposition, mimetype)
    }

    private fun onWebViewKey(webView: WebView, key: Int, event: KeyEvent?): Boolean {
        // Back steps through the WebView's history while there is any; returning false otherwise
        // lets the key reach the rest of the fragment.
        return if (key == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Subclass hook, called after the presenter has handled the same message.
     */
    protected open fun onMessageShown(message: String) {}

    private fun onActionButtonClick(view: View?) {
        defaultPresenter.reloadPage()
    }

    private fun onBackArrowClick(view: View?) {
        navigateBack()
    }

    private fun onWebMessage(message: String) {
        defaultPresenter.onMessage(message)
        onMessageShown(message)
    }

    /**
     * Returning true tells the WebView that a window was supplied through the transport message.
     */
    private fun createPopupWindow(message: Message): Boolean {
        // The popup WebView stays offline; the URL it starts loading is handed to openUrl instead
        val newWebView = WebView(requireActivity())
        newWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                val context = context
                if (url != null && context != null) {
                    openUrl(context, url)
                }
                super.onPageStarted(view, url, favicon)
            }
        }
        newWebView.setNetworkAvailable(false)
        newWebView.settings.blockNetworkLoads = true
        // WebChromeClient delivers the transport in message.obj; sendToTarget hands the new
        // WebView back to the opener.
        val transport = message.obj as WebView.WebViewTransport
        transport.webView = newWebView
        message.sendToTarget()
        return true
    }

    /**
     * Passing null tells the WebView the selection was cancelled; two chosen files become an array
     * of two URIs. Clearing afterwards lets the next chooser request store its own callback.
     */
    private fun deliverFileChoices(result: MutableList<Uri>?) {
        val uris = result?.toTypedArray()
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
    }

    override fun openFileChooser() {
        fileChooserLauncher.launch("*/*")
    }

    override fun checkReadStoragePermission() {
        fileChooserPermissionLauncher.launch(permission.READ_EXTERNAL_STORAGE)
    }

    private fun onFileChooserPermissionResult(result: Boolean) {
        if (result) {
            openFileChooser()
        } else {
            // A denied permission still answers the pending callback, so the WebView is not left
            // waiting.
            deliverFileChoices(null)
        }
    }

    override fun checkWriteStoragePermission() {
        downloadPermissionLauncher.launch(permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun onDownloadPermissionResult(result: Boolean) {
        // A denial does nothing; the download is simply not started.
        if (result) {
            defaultPresenter.startDownload()
        }
    }


    /**
     * Calls arrive on a WebView background thread, so each message is posted to the handler rather
     * than run directly.
     */
    class JsBridge constructor(private val handler: Handler,
                               private val callback: (message: String) -> Unit) {

        @JavascriptInterface
        @Suppress("unused")
        fun postMessage(message: String) {
            handler.post {
                callback(message)
            }
        }
    }

    companion object {

        /**
         * screenTag has no default, so callers that skip a defaulted argument must name the later
         * ones; createArguments(url, screenTag = null) stores false for both flags.
         */
        fun createArguments(url: String, addCredentials: Boolean = false,
                            screenTag: String?, showBackArrow: Boolean = false) = bundleOf(
                "argument_url" to url,
                "argument_add_credentials" to addCredentials,
                "argument_screen_tag" to screenTag,
                "argument_show_back_arrow" to showBackArrow
        )
    }
}
