/*
 * Shows a web page in a WebView and acts as the Moxy view for TrustedWebViewPresenter, which gets
 * the intent extras, sets the title, loads the URL and decides how downloads and file picks go.
 * Downloads and file inputs from the page go to the presenter. The presenter either acts at once
 * or asks this activity to request a storage permission, whose launcher then calls back into the
 * presenter or opens the picker. The page's pending file chooser callback is shared by
 * onShowFileChooser and the two launchers that answer it.
 */
package ru.syredex.android.common.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import app.ui.binding.TrustedWebViewBinding
import javax.net.ssl.TrustManagerFactory
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import app.trust.BaseWebViewClient
import app.inject.WebViewHelper
import app.inject.openUrl
import app.inject.showToastMessage
import ui.base.WebPageView

/**
 * Экран для загрузки веб страницы
 *
 * Дополнительные аргументы:
 * ```kotlin
 * "extra_additional_data" // Дополнительные данные
 * "extra_url" // Ссылка, которую требуется открыть
 * "extra_title" // Название страницы, отображаемое в тайтле
 * ```
 */
class TrustedWebViewActivity : BaseBindingActivity(), WebPageView {
    /**
     * Passed to BaseWebViewClient when setupWebView builds it; stays null until initTrustManager
     * runs.
     */
    private var trustManagerFactory: TrustManagerFactory? = null
    /**
     * Holds the page's pending file input answer from onShowFileChooser until the picker or a
     * denied permission answers it.
     */
    private var fileUploadCallback: ValueCallback<Array<Uri>>? = null

    /**
     * The factory runs when Moxy creates the presenter; missing extras fall back to an empty
     * bundle, so applyArguments reads a null URL and an empty title.
     */
    private val presenter: TrustedWebViewPresenter by moxyPresenter(
        factory = {
            App.appComponent().trustedWebViewPresenter().apply {
                applyArguments(intent?.extras ?: Bundle.EMPTY)
            }
        }
    )

    /**
     * Reached only when the presenter asks through checkWriteStoragePermission; on denial nothing
     * happens and the download stored in the presenter is not started.
     */
    private val writeStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) presenter.downloadFile()
        }

    /**
     * The list of picked URIs is turned into the array the WebView callback expects.
     */
    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            fileUploadCallback?.onReceiveValue(uris?.toTypedArray())
            // Cleared so that the next onShowFileChooser starts from a fresh callback.
            fileUploadCallback = null
        }

    /**
     * On grant the picker opens; on denial the page gets null, which ends its file request with no
     * files.
     */
    private val readStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
            if (result) {
                openFileChooser()
            } else {
                fileUploadCallback?.onReceiveValue(null)
                fileUploadCallback = null
            }
        }

    /**
     * The narrower return type matches the casts to TrustedWebViewBinding used by every other
     * method.
     */
    override fun createBinding(): TrustedWebViewBinding {
        return TrustedWebViewBinding.inflate(layoutInflater)
    }

    /** Popup windows are not loaded here: their URL is handed to [openUrl] instead. */
    private fun openNewWindow(resultMsg: Message) = WebView(this@TrustedWebViewActivity).apply {
        // The popup's first URL shows up here and is sent to openUrl.
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                url?.let { openUrl(this@TrustedWebViewActivity, it) }
                super.onPageStarted(view, url, favicon)
            }
        }
        // With network blocked the popup WebView fetches nothing itself.
        setNetworkAvailable(false)
        settings.setBlockNetworkLoads(true)
        // The WebView passes a transport in the message; setting this new WebView on it and
        // sending the message completes the window creation.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = this
        resultMsg.sendToTarget()
    }.run { true }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this) {
            (binding as TrustedWebViewBinding).webView.apply {
                // An index above 0 means an earlier page exists in this WebView's history; on the
                // first page back closes the screen.
                if (copyBackForwardList().currentIndex > 0) {
                    goBack()
                } else {
                    finish()
                }
            }
        }
    }

    private fun setupToolbar() {
        (binding as TrustedWebViewBinding).apply {
            // With the navigation icon removed, closeImage is the on-screen way to close.
            toolbar.navigationIcon = null
            closeImage.setOnClickListener { finish() }
        }
    }

    private fun initTrustManager() {
        trustManagerFactory = App.appComponent().trustManagerProvider().trustManagerFactory
    }

    private fun initViews() {
        setupToolbar()
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        (binding as TrustedWebViewBinding).webView.apply {
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.allowFileAccess = true
            // Together with the next setting, this sends window.open calls from the page to
            // onCreateWindow.
            settings.setSupportMultipleWindows(true)
            settings.javaScriptCanOpenWindowsAutomatically = true

            webChromeClient = object : WebChromeClient() {
                override fun onCreateWindow(
                    view: WebView, isDialog: Boolean, isUserGesture: Boolean,
                    resultMsg: Message
                ): Boolean {
                    return openNewWindow(resultMsg)
                }

                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: WebChromeClient.FileChooserParams?
                ): Boolean {
                    // Any earlier callback still stored here is replaced.
                    fileUploadCallback = filePathCallback
                    // Returning true tells the WebView that fileUploadCallback will be answered
                    // later.
                    presenter.onFileChooserRequested()
                    return true
                }
            }

            webViewClient = object : BaseWebViewClient(trustManagerFactory) {
                override fun onPageFinished(view: WebView, url: String) {
                    (binding as TrustedWebViewBinding).run {
                        loadingProgress.isGone = true
                        // The page title is used only when no title was set, for example when
                        // createIntent was called with the default empty title.
                        if (toolbar.title.isEmpty()) {
                            toolbar.title = webView.title
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    // The lambda gets a string from WebViewHelper; when it equals the close action
                    // URL, the screen finishes.
                    return WebViewHelper.handleRequest(this@TrustedWebViewActivity, request) {
                        if (it == "example://action/close") {
                            this@TrustedWebViewActivity.finish()
                        }
                    }
                }
            }

            // The URL, content disposition and MIME type go to the presenter, which guesses the
            // file name from them.
            setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
                presenter.enqueueDownload(url, contentDisposition, mimetype)
            }
        }
    }

    /**
     * Called from the presenter's loadPageUrl, which passes only http links.
     */
    override fun openUrl(url: String) {
        (binding as TrustedWebViewBinding).webView.loadUrl(url)
    }

    override fun showStartDownloadingToast() {
        val message = getString(R.string.app_message_start_downloading)
        this.showToastMessage(message)
    }

    override fun checkWriteStoragePermission() {
        writeStoragePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun setTitle(title: String) {
        (binding as TrustedWebViewBinding).toolbar.title = title
    }

    override fun openFileChooser() {
        filePickerLauncher.launch("*/*")
    }

    override fun checkReadStoragePermission() {
        readStoragePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The web view client takes the trust manager when it is built, so it has to be ready first
        initTrustManager()
        initViews()
        registerBackHandler()
    }

    /**
     * Loading stops before the activity is torn down.
     */
    override fun onDestroy() {
        (binding as TrustedWebViewBinding).webView.stopLoading()
        super.onDestroy()
    }

    companion object IntentFactory {
        /**
         * The args bundle is stored under extra_additional_data and later handed by the presenter
         * to its notification handling and tracking.
         */
        fun createIntent(
            context: Context,
            url: String,
            title: String = "",
            args: Bundle? = Bundle.EMPTY,
        ): Intent = Intent(context, TrustedWebViewActivity::class.java).apply {
            putExtra("extra_additional_data", args)
            putExtra("extra_url", url)
            putExtra("extra_title", title)
        }
    }
}
