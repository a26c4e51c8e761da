/*
 * Hosts the card payment web form and sends its outcome on to the next screen. The presenter is
 * built once per Moxy tag from the fragment's arguments. onCreate then tells it whether the screen
 * was recreated, and onViewBound installs the WebView client before calling onShowEvent; the
 * client's navigation, page-finished and resource callbacks feed back into the presenter. The
 * presenter answers through the PaymentView methods here. These load or hide the page, show
 * loading and error dialogs, request the storage permission, and navigate to the error, success or
 * pre-success destination or pop back. Loading dialogs live in the child fragment manager, so
 * showContent and showError dismiss them there.
 */
package ru.syredex.android.payment.web

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.showToastMessage
import app.payment2.PaymentView
import app.ui.binding.FullscreenWebviewBinding
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import javax.net.ssl.TrustManagerFactory

/**
 * The bank's web payment form (PaymentWebPresenter): sends the payment, loads the gate page and
 * hands the result to the success, pre-success or error screen.
 */
class PaymentWebFragment : BaseBindingFragment<FullscreenWebviewBinding>(), PaymentView {

    /**
     * The arguments carry "extra_payment_data" and "extra_payment_number_info", the keys
     * restoreState reads; they must be in place before the first attach sends the payment.
     */
    private val presenter: PaymentWebPresenter by MoxyKtxDelegate(
        mvpDelegate,
        PaymentWebPresenter::class.java.name + ".presenter",
    ) {
        // Missing arguments become Bundle.EMPTY, so restoreState never gets null. The factory only
        // runs when Moxy holds no presenter under this tag, so a recreated fragment keeps the
        // presenter it already had.
        App.component().getPaymentWebPresenter().apply { restoreState(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires. A grant continues the download; a refusal is reported as a dismissal.
     */
    private val storagePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) presenter.onDownloadRequested() else presenter.onDismiss()
        }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FullscreenWebviewBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated screen keeps its payment; only the first creation sends it.
        presenter.setRestored(savedInstanceState != null)
    }

    override fun View.onViewBound() {
        // JavaScript is enabled before any page can load, because onShowEvent at the end of this
        // method may start one.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // Returns the presenter's answer as is: true stops the WebView from loading that URL
            // itself, and false lets it load.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                presenter.shouldOverrideUrl(request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                // The first argument is always false from this callback.
                presenter.onPageFinished(false, url)
            }

            override fun onLoadResource(view: WebView, url: String) {
                // Fires for every sub-resource, not just page navigations, so the presenter sees
                // each URL the page pulls in.
                presenter.onUrlLoaded(url)
            }
        }
        // Called last, once the client is installed, so a page loaded in response already reports
        // through it.
        presenter.onShowEvent()
    }

    override fun onStop() {
        // Runs on every stop, including when the app only goes to the background.
        presenter.onScreenHidden()
        super.onStop()
    }

    override fun shouldInterceptBack(): Boolean {
        // Back never pops directly; the presenter finishes the payment and picks the next step.
        presenter.onPaymentFinished()
        return true
    }

    override fun getStoragePermissions() {
        storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun destroyWebView() {
        // Stops the load and hides the view; loadWebPage makes it visible again.
        binding.webView.stopLoading()
        binding.webView.isVisible = false
    }

    override fun notifyCancelPayment(type: Int) {
        // Same key and payload as the other payment screens' cancel result.
        setFragmentResult("cancel_payment", bundleOf("payment_id" to type))
    }

    override fun openErrorScreen(
        paymentData: PaymentData,
        type: String?,
        orderId: String?,
        errorMessage: String?,
        info: UinInfoNumberData?
    ) {
        findNavController().navigate(
            R.id.paymentErrorFragment,
            PaymentErrorFragment.buildArguments(paymentData, type, orderId, errorMessage, info)
        )
    }

    override fun openSuccessScreen(paymentData: PaymentData, title: String, uinInfo: UinInfoNumberData?) {
        // title fills createArguments' transactionId parameter, stored under
        // extra_payment_transaction_id, and the payment type is fixed to CARD.
        findNavController().navigate(
            R.id.paymentSuccessFragment,
            PaymentSuccessFragment.createArguments(paymentData, title, uinInfo, PaymentType.CARD)
        )
    }

    override fun openPreSuccessScreen(paymentData: PaymentData, optionType: String, uinInfoNumberData: UinInfoNumberData?) {
        // Like the success route, this always passes PaymentType.CARD.
        findNavController().navigate(
            R.id.paymentPreSuccessFragment,
            PaymentPreSuccessFragment.createArguments(paymentData, optionType, uinInfoNumberData, PaymentType.CARD)
        )
    }

    /**
     * The stock WebView keeps the system trust store; the factory is not applied to it.
     */
    override fun loadWebPage(url: String, trustManager: TrustManagerFactory) {
        // Made visible first because destroyWebView may have hidden it.
        binding.webView.isVisible = true
        binding.webView.loadUrl(url)
    }

    override fun showError(errorText: String, closable: Boolean) {
        // Any loading dialog is dismissed first so it does not sit over the alert.
        LoadingDialog.dismiss(childFragmentManager)
        // Not cancelable, so OK is the only way out and it always calls back into the presenter.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(errorText)
            .setCancelable(false)
            .setPositiveButton(R.string.app_ok) { _, _ ->
                // A server refusal closes the form; a connection error can be retried.
                if (closable) presenter.openPaymentFragment() else presenter.tryPayment()
            }
            .show()
    }

    override fun showLoading(step: Int) {
        // step is a string resource id, shown as the loading text.
        LoadingDialog.show(childFragmentManager, getString(step))
    }

    override fun useWideViewPort(useWideViewPort: Boolean) {
        binding.webView.settings.useWideViewPort = useWideViewPort
    }

    override fun showStartDownloadingToast() {
        showToastMessage(requireContext(), getString(R.string.loading_all_right_title_payment))
    }

    override fun showPermissionDeniedError() {
        showToastMessage(requireContext(), getString(R.string.app_error))
    }

    override fun exit(type: Int) {
        // type is used as a destination id; false keeps that destination on the stack and pops
        // everything above it.
        findNavController().popBackStack(type, false)
    }

    override fun openAppSettings() {
        // Opens this app's page in system settings, where a refused permission can be granted.
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    override fun showWebProgress(show: Boolean) {
        binding.loadingBar.isVisible = show
    }

    override fun showPermissionDeniedDialog() {
        // OK hands over to onCancel; Cancel only closes the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.app_error)
            .setPositiveButton(R.string.app_ok) { _, _ -> presenter.onCancel() }
            .setNegativeButton(R.string.app_cancel, null)
            .show()
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    companion object {
        /**
         * A null numberInfo is stored as a null entry rather than left out.
         */
        fun createArguments(paymentData: PaymentData, numberInfo: UinInfoNumberData?): Bundle = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_number_info" to numberInfo
        )
    }
}
