/*
 * Shows one full-screen WebView driven by a Moxy presenter, which reads the fragment arguments and
 * calls back through the MainView methods to load URLs, show the back arrow and ask for storage
 * permissions. For uploads, the page's file request is stored in uploadCallback, the presenter is
 * told, and the chooser result, or null after a denied read permission, is handed back to that
 * callback, which is then cleared. Downloads go from the download listener to the presenter, and a
 * granted write permission calls presenter.startDownload. Windows the page opens get a detached,
 * network-blocked WebView that opens its URL outside the app.
 */
package app.ui.main

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.inject.WebViewHelper
import app.inject.openExternalUrl
import app.inject.showToastMessage
import app.ui.binding.FullscreenWebviewBinding
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

/**
 * Fragment для полноэкранного отображения WebView с поддержкой:
 * - Загрузки файлов через стандартный FileChooser
 * - Скачивания файлов с проверкой WRITE_EXTERNAL_STORAGE
 * - Открытия дочерних окон
 * - Обработки действия закрытия экрана
 */
class FullscreenWebViewFragment : BaseBindingFragment<FullscreenWebviewBinding>(), MainView {

    /**
     * Pending answer for the page's file input; it is nulled after each delivery because the
     * WebView expects one answer per request.
     */
    private var uploadCallback: ValueCallback<Array<android.net.Uri>>? = null

    private val presenter by moxyPresenter {
        App.appComponent().fullscreenWebViewPresenter().apply {
            // Bundle.EMPTY stands in when the fragment has no arguments, so readArguments always
            // gets a bundle.
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    // Launcher для запроса разрешения на запись файлов
    private val writeStoragePermissionLauncher = registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // On denial nothing happens and no download starts.
            presenter.startDownload()
        }
    }

    /**
     * Answers the pending file request either way: a grant opens the chooser, and a denial sends
     * null so the page's input is finished as cancelled.
     */
    private val readStoragePermissionLauncher = registerForActivityResult(
        RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            openFileChooser()
        } else {
            uploadCallback?.onReceiveValue(null)
            uploadCallback = null
        }
    }

    // Launcher для получения файлов из FileChooser
    private val fileChooserLauncher = registerForActivityResult(
        GetMultipleContents()
    ) { list: List<android.net.Uri>? ->
        val uris = list?.toTypedArray()
        // A null list becomes a null array, which the WebView treats as a cancelled selection.
        uploadCallback?.onReceiveValue(uris)
        uploadCallback = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FullscreenWebviewBinding {
        return FullscreenWebviewBinding.inflate(inflater, container, false)
    }

    /**
     * Always consumes back: it steps back in the page history, or finishes the hosting activity
     * when there is none.
     */
    override fun shouldInterceptBack(): Boolean {
        binding.webView.apply {
            if (canGoBack()) {
                goBack()
            } else {
                requireActivity().finish()
            }
        }
        return true
    }

    override fun onViewReady() {
        setupWebView()
        setupBackButton()
    }

    private fun setupWebView() {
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
                // Together with javaScriptCanOpenWindowsAutomatically, this routes window.open
                // calls to onCreateWindow below.
                setSupportMultipleWindows(true)
                javaScriptCanOpenWindowsAutomatically = true
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // The page can finish loading after the view is torn down, so the bar is
                    // hidden only while the binding exists.
                    if (hasBinding()) {
                        binding.loadingBar.isGone = true
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                    // Returns false, letting the WebView load the URL itself, when the fragment
                    // has no context; only the close action URL finishes the activity.
                    return context?.let {
                        WebViewHelper.handleRequest(it, request) { url ->
                            if (url == "exampleapp://action/close") {
                                requireActivity().finish()
                            }
                        }
                    } ?: false
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView,
                    isDialog: Boolean,
                    isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    return createPopupWebView(resultMsg)
                }

                override fun onShowFileChooser(
                    view: WebView?,
                    callback: ValueCallback<Array<android.net.Uri>>?,
                    params: FileChooserParams?
                ): Boolean {
                    // Replaces any earlier callback; returning true commits this fragment to
                    // answering it.
                    uploadCallback = callback
                    presenter.onOpenExternal()
                    return true
                }
            }

            // Only url, content disposition and MIME type reach the presenter; user agent and
            // length are not passed on.
            setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
                presenter.onDownloadRequested(url, contentDisposition, mimeType)
            }
        }
    }

    /**
     * The new WebView is never added to the layout; it only catches the popup's first navigation
     * and passes every started URL to openExternalUrl.
     */
    private fun createPopupWebView(resultMsg: Message): Boolean {
        val webView = WebView(requireActivity())
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (url != null) {
                    context?.openExternalUrl(url)
                }
                super.onPageStarted(view, url, favicon)
            }
        }
        // Network loads are blocked so the popup's page is not fetched inside the app while the
        // URL is sent outside.
        webView.setNetworkAvailable(false)
        webView.settings.blockNetworkLoads = true

        // Handing the new WebView to the transport and sending the message completes the window
        // creation the page asked for.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = webView
        resultMsg.sendToTarget()

        return true
    }

    private fun setupBackButton() {
        binding.backArrowArea.setOnClickListener {
            // Finishes at once, unlike system back, which walks the page history first.
            activity?.finish()
        }
    }

    override fun openUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun showStartDownloadingToast() {
        activity?.showToastMessage(getString(R.string.app_message_start_downloading))
    }

    override fun showBackArrow() {
        // Nothing in this class hides the arrow again once the presenter shows it.
        binding.backArrowArea.isVisible = true
    }

    override fun checkWriteStoragePermission() {
        writeStoragePermissionLauncher.launch(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onDestroyView() {
        if (hasBinding()) {
            // Stops any page load still running while the binding can still be reached.
            binding.webView.stopLoading()
        }
        super.onDestroyView()
    }

    override fun openFileChooser() {
        // Accepts any MIME type; the accept types in FileChooserParams are not applied.
        fileChooserLauncher.launch("*/*")
    }

    override fun checkReadStoragePermission() {
        readStoragePermissionLauncher.launch(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    companion object
}
