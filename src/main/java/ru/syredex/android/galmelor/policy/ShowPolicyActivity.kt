/*
 * Shows a policy document in a WebView and lets the user share or download it, acting as the
 * AppShareItem view for ShowPolicyPresenter. Toolbar share, the download button, permission
 * results and dialog buttons are forwarded to the presenter. The presenter answers through the
 * overridden view methods: it loads the preview, opens a share chooser, shows messages, or
 * launches the permission and document requests. The presenter gets its URLs from the extras that
 * createIntent puts in the launch intent.
 */
package ru.syredex.android.galmelor.policy

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.contract.ActivityResultContracts

import barcode.GetContentContract

import app.ui.binding.ShowPolicyBinding

import moxy.MvpAppCompatActivity
import moxy.ktx.MoxyKtxDelegate

import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.inject.WebViewHelper
import app.inject.showToast
import app.inject.showToastMessage
import app.inject.shouldShowPermissionRationale

import views.AppShareItem

class ShowPolicyActivity : MvpAppCompatActivity(), AppShareItem {

    /**
     * Assigned in onCreate, so every method that touches the binding must run only after onCreate.
     */
    private lateinit var binding: ShowPolicyBinding

    /**
     * Moxy keeps the presenter under this tag. The factory applies loadArguments with the
     * launching intent's extras, or an empty Bundle when there are none, before the presenter is
     * returned, so its URL fields are set before its first view attach.
     */
    private val presenterDelegate = MoxyKtxDelegate(mvpDelegate, ShowPolicyPresenter::class.java.name + ".presenter") { App.appComponent.showPolicyPresenter().apply { loadArguments(intent?.extras ?: Bundle.EMPTY) } }
    private val presenter: ShowPolicyPresenter by presenterDelegate

    /**
     * Both launchers are registered as field initializers, which the Activity Result API requires
     * to happen before the activity is started. The Uri returned by the document picker is
     * discarded by ignoreResult.
     */
    private val documentLauncher = registerForActivityResult(GetContentContract(), ::ignoreResult)
    /**
     * If the permission is granted, the download starts. If it is denied and the helper reports no
     * rationale, the presenter shows the explanation dialog. Otherwise the presenter shows the
     * rationale toast.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        when {
            isGranted -> presenter.downloadAfterPermissionGranted()
            !shouldShowPermissionRationale(this, WRITE_EXTERNAL_STORAGE) -> presenter.requestStoragePermission()
            else -> presenter.showStoragePermissionRationale()
        }
    }

    /**
     * The binding must be inflated and set as content before the setup steps, since each of them
     * reads views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShowPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupWebView()
        initClickListeners()
    }

    /**
     * Returns true for every item, so any item counts as handled even though only share has an
     * action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> presenter.shareDownloadUrl()
        }
        return true
    }

    private fun initClickListeners() {
        binding.fabDownload.setOnClickListener {
            presenter.onDownloadClick()
        }
    }

    /**
     * The toolbar sits in an included layout, hence the nested binding. Its menu clicks go through
     * onOptionsItemSelected, so share is handled in one place.
     */
    private fun setupToolbar() {
        binding.toolbar.toolbar.apply {
            setTitle(R.string.policy_title)
            setNavigationOnClickListener { onBackPressed() }

            inflateMenu(R.menu.menu_policy)
            setOnMenuItemClickListener(::onOptionsItemSelected)
        }
    }

    /**
     * Wide viewport with overview mode fits the page to the screen width, and zoom works by pinch
     * with the on-screen buttons hidden.
     */
    private fun setupWebView() {
        binding.webView.apply {
            settings.apply {
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                setSupportZoom(true)
                builtInZoomControls = true
                displayZoomControls = false
            }

            contentDescription = "application/pdf"
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // The progress bar stays visible until the first page load finishes.
                    binding.progressBar.visibility = View.GONE
                }

                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Each certificate error is passed to the dialog, and loading waits until the
                    // user chooses proceed or cancel.
                    showSslErrorDialog(handler, error)
                }

                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    // When this returns true, the WebView does not load the URL itself and the
                    // request is left to WebViewHelper.
                    return WebViewHelper.handleRequest(context, request)
                }
            }
        }
    }

    private fun ignoreResult(@Suppress("UNUSED_PARAMETER") result: android.net.Uri?) {
        // The returned result is not used.
    }

    // Lets the user decide whether to continue loading despite the certificate error.
    private fun showSslErrorDialog(handler: SslErrorHandler?, error: SslError?) {
        // A null error or any code not listed falls back to the default message.
        val message = when (error?.primaryError) {
            SslError.SSL_NOTYETVALID -> R.string.message_certificate_ssl_notyetvalid
            SslError.SSL_EXPIRED -> R.string.message_certificate_ssl_expired
            SslError.SSL_IDMISMATCH -> R.string.message_certificate_ssl_idmismatch
            SslError.SSL_UNTRUSTED -> R.string.message_certificate_ssl_untrusted
            SslError.SSL_DATE_INVALID -> R.string.message_certificate_ssl_date_invalid
            else -> R.string.message_certificate_ssl_default
        }
        // Back and outside touches cannot close the dialog, so one of its two buttons always
        // resolves the handler: proceed resumes loading, cancel stops it.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.message_certificate_attention)
            .setMessage(message)
            .setPositiveButton(R.string.message_certificate_continue) { dialogInterface, _ ->
                handler?.proceed()
                dialogInterface.dismiss()
            }
            .setNegativeButton(R.string.message_certificate_cancel) { dialogInterface, _ ->
                handler?.cancel()
                dialogInterface.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    /**
     * The presenter calls this only with a non-empty preview URL.
     */
    override fun loadPreview(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun shareUrl(url: String) {
        // A plain-text share with the policy title as subject and the URL as body, wrapped in a
        // chooser.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.policy_title))
            putExtra(Intent.EXTRA_TEXT, url)
        }

        startActivity(Intent.createChooser(intent, getString(R.string.send_galmelor_policy)))
    }

    override fun showDownloadStarted() {
        showToastMessage(this, getString(R.string.app_message_start_downloading))
    }

    override fun launchStoragePermissionRequest() {
        // The outcome arrives in the permissionLauncher callback above.
        permissionLauncher.launch(WRITE_EXTERNAL_STORAGE)
    }

    override fun showStorageRationale() {
        showToast(this, R.string.permission_storage_title)
    }

    override fun launchDocumentPicker() {
        // The picker is launched with a null input, and its result is ignored.
        documentLauncher.launch(null)
    }

    override fun showStoragePermissionDialog() {
        // Allow leads to the presenter's requestStorageAccess, which opens the document picker.
        // Deny leads to the rationale toast. The dialog cannot be dismissed without a choice.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.permission_storage_title)
            .setMessage(R.string.permission_storage_subtitle)
            .setPositiveButton(R.string.permission_action_allow) { dialog, _ ->
                presenter.requestStorageAccess()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.permission_action_deny) { dialog, _ ->
                presenter.showStoragePermissionRationale()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    companion object {
        /**
         * These keys must equal the ones in ShowPolicyPresenter, which reads the extras by them.
         */
        private const val EXTRA_POLICY_PREVIEW_URL = "extra_policy_preview_url"
        private const val EXTRA_POLICY_DOWNLOAD_URL = "extra_policy_download_url"

        fun createIntent(context: Context, previewUrl: String, downloadUrl: String) =
            Intent(context, ShowPolicyActivity::class.java).apply {
                putExtra(EXTRA_POLICY_PREVIEW_URL, previewUrl)
                putExtra(EXTRA_POLICY_DOWNLOAD_URL, downloadUrl)
            }
    }
}
