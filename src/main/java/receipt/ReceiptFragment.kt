/*
 * Shows a receipt page in a WebView and serves as the ReceiptView for a Moxy presenter. Taps on
 * the save button, share button and bottom bar, the permission dialog's buttons and the system
 * permission result all go to the presenter. The presenter then drives the fragment through the
 * overridden view methods, which load the URL, toggle visibility, show toasts and dialogs, and
 * share a link. The storage permission flow runs through showPermissionDialog,
 * requestStoragePermission and onPermissionResult, and the presenter decides when each one is
 * called.
 */
package receipt

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.WebViewHelper
import app.inject.getErrorMessage
import app.inject.showToast
import app.inject.showToastMessage
import app.ui.binding.ReceiptBinding
import barcode.GetContentContract
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.receipt.ReceiptPresenter
import ru.rostaxes.android.R

class ReceiptFragment : BaseBindingFragment<ReceiptBinding>(), ReceiptView {

    /**
     * The presenter comes from the app component and gets the fragment arguments, or an empty
     * Bundle when there are none, so restoreState never receives null.
     */
    private val presenter: ReceiptPresenter by moxyPresenter {
        App.appComponent().receiptPresenter().apply { restoreState(arguments ?: Bundle.EMPTY) }
    }

    /**
     * The launchers are registered as field initializers because registerForActivityResult must be
     * called before the fragment reaches the CREATED state.
     */
    private val documentLauncher = registerForActivityResult(GetContentContract(), ::onFileSelected)

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ReceiptBinding.inflate(inflater, parent, false)

    /**
     * Sets the title and makes the toolbar's navigation icon act like the system back button.
     */
    override fun setToolbarTitle(@StringRes title: Int) = binding.toolbar.toolbarTitle.run {
        setTitle(title)
        setNavigationOnClickListener(::onBackClick)
    }

    override fun setBottomBarVisible(visible: Boolean) {
        binding.bottomBar.isVisible = visible
    }

    override fun setSuccessVisible(visible: Boolean) {
        binding.llSuccess.isVisible = visible
    }

    /**
     * The save button calls onShareClicked, the share button calls onDownloadClicked, and tapping
     * the bottom bar calls loadDetails.
     */
    override fun setupClickListeners() {
        binding.saveButton.setOnClickListener(::onSaveClick)
        binding.shareButton.setOnClickListener(::onShareClick)
        binding.bottomBar.setOnClickListener(::onPrintClick)
    }

    /**
     * Wide viewport with overview mode fits the page to the screen width, and pinch zoom stays
     * available while the on-screen zoom buttons are hidden.
     */
    override fun setupWebView() = binding.webView.run {
        settings.run {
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

                // The page can finish loading after the view is gone, so the progress view is
                // hidden only while a binding still exists.
                if (hasBinding) binding.progressView.visibility = View.INVISIBLE
            }

            // The helper's result decides the navigation: true means the app handled the URL and
            // the WebView does not load it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                WebViewHelper.handleRequest(requireContext(), request)
        }
    }

    override fun onDestroyView() {

        // Stops any load in progress before super.onDestroyView runs, so fewer callbacks arrive
        // after the view is gone.
        if (hasBinding) binding.webView.stopLoading()

        super.onDestroyView()
    }

    /**
     * Turns the payload bundle into readable error text and shows it as a toast.
     */
    override fun showMessage(payload: Bundle) = requireContext()
        .showToastMessage(payload.getErrorMessage(requireContext()))

    /**
     * Back presses and outside taps cannot close this dialog, so the user must choose allow
     * (onClose) or deny (onDismiss).
     */
    override fun showPermissionDialog() = MaterialAlertDialogBuilder(requireActivity())
        .setTitle(R.string.permission_storage_title)
        .setMessage(R.string.permission_storage_subtitle)
        .setPositiveButton(R.string.permission_action_allow, ::onPermissionAllowed)
        .setNegativeButton(R.string.permission_action_deny, ::onPermissionDenied)
        .setCancelable(false)
        .create()
        .apply { setCanceledOnTouchOutside(false) }
        .show()

    /**
     * Shares the URL as plain text through a chooser, with the receipt title as the subject.
     */
    override fun shareReceipt(url: String) = startActivity(
        Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.receipt_title))
            .putExtra(Intent.EXTRA_TEXT, url)
            .let { Intent.createChooser(it, getString(R.string.send_receipt)) }
    )

    override fun showUrl(url: String) = binding.webView.loadUrl(url)

    override fun showDownloadStarted() = requireContext().showToastMessage(getString(R.string.app_message_start_downloading))

    /**
     * The user's answer arrives in onPermissionResult.
     */
    override fun requestStoragePermission() = permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Opens the content picker, and the chosen Uri, or null, is passed to onFileSelected.
     */
    override fun showErrorDialog() = documentLauncher.launch(null)

    override fun showStoragePermissionToast() = requireActivity().showToast(R.string.permission_storage_title)

    /**
     * showInfoDialog and showSuccessDialog show and dismiss the same LoadingDialog on the parent
     * fragment manager.
     */
    override fun showInfoDialog() = LoadingDialog.show(parentFragmentManager)

    override fun showSuccessDialog() = LoadingDialog.dismiss(parentFragmentManager)

    private fun onFileSelected(url: Uri?) {
        // Plug
    }

    private fun onBackClick(ignored: View) = requireActivity().onBackPressed()

    private fun onSaveClick(ignored: View) = presenter.onShareClicked()

    private fun onShareClick(ignored: View) = presenter.onDownloadClicked()

    private fun onPrintClick(ignored: View) = presenter.loadDetails()

    /**
     * The presenter is notified first and the dialog is dismissed after.
     */
    private fun onPermissionAllowed(dialog: DialogInterface, ignored: Int) {
        presenter.onClose()
        dialog.dismiss()
    }

    private fun onPermissionDenied(dialog: DialogInterface, ignored: Int) {
        presenter.onDismiss()
        dialog.dismiss()
    }

    /**
     * Granted leads to onDownloadRetry. Denied while the system no longer offers a rationale leads
     * to onRetry. Denied while a rationale would still be shown leads to onDismiss.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted)
            presenter.onDownloadRetry()
        else if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            presenter.onRetry()
        else
            presenter.onDismiss()
    }

    companion object
}
