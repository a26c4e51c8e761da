/*
 * A bottom sheet payment form controlled by a Moxy presenter, which reads the fine id and payment
 * info from the fragment arguments. Taps on the sheet go to the presenter. The presenter calls
 * back through the PaymentView methods to fill in amounts and name, toggle loading, load a payment
 * page in the embedded WebView, run script in it, or replace the screen with a pre-success,
 * success or error fragment. The inner web view client asks the presenter whether to take over
 * each URL and reports each finished page. Views can be reached only between onCreateView and
 * onDestroyView.
 */
package app.payment3

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import app.inject.setClickableSpan
import app.trust.BaseWebViewClient
import app.ui.binding.DialogNativePaymentBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import feeinfo.NativePaymentInfoFragment
import javax.net.ssl.TrustManagerFactory
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.activity.TrustedWebViewActivity
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.nativePayment.NativePaymentPresenter
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.rostaxes.android.R

class NativePaymentDialog : MvpBottomSheetDialogFragment(), PaymentView {

    /**
     * Null outside the view lifecycle. It is read only through binding.
     */
    private var _binding: DialogNativePaymentBinding? = null
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * The factory runs only when Moxy creates a presenter for this tag, and it gives the presenter
     * the bundle built in newInstance.
     */
    private val presenter: NativePaymentPresenter by moxyPresenter(
        "${NativePaymentPresenter::class.java.name}.presenter"
    ) {
        App.appComponent().getNativePaymentPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Throws if it is used before onCreateView or after onDestroyView, for example by a presenter
     * callback that arrives after the view is gone.
     */
    private val binding: DialogNativePaymentBinding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).also {
            // Tapping outside the sheet does not dismiss it, so the form stays open until the
            // close button or a presenter call ends it.
            it.setCanceledOnTouchOutside(false)
            // The sheet's parent view is only reachable once the dialog is shown, so the behavior
            // is set up here. It opens fully expanded, with the peek height set to 550 pixels.
            it.setOnShowListener {
                (view?.parent as View?)?.let { parent ->
                    val behavior = BottomSheetBehavior.from(parent)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.peekHeight = 550
                    bottomSheetBehavior = behavior
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogNativePaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super so that no view references outlive the view.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            arrowImage.setOnClickListener {
                presenter.showNativeInfo()
            }

            // The close icon does not dismiss the sheet directly. It reports onPaymentDone and
            // leaves closing to the presenter.
            closeImage.setOnClickListener {
                presenter.onPaymentDone()
            }

            payButton.setOnClickListener {
                presenter.submitPaymentForm()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This runs on every dismissal, including those from showFragment and close. The presenter
        // decides whether anything still needs cancelling.
        presenter.cancelIfNotFinished()
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        // This runs on every pause, including when the app goes to the background while the sheet
        // stays open.
        presenter.logHideEvent()
    }

    override fun setAmounts(sumAmount: String, feeAmount: String) {
        binding.apply {
            amountText.text = sumAmount
            withFeeText.text = feeAmount
        }
    }

    override fun setFullName(fullName: String) {
        binding.fullNameText.text = fullName
    }

    override fun setAgreementText(text: String, span: String) {
        val tv: TextView = binding.agreementText
        // Only the span part of the text is tappable, and tapping it asks the presenter to open
        // the agreement.
        tv.setClickableSpan(text, span) {
            presenter.openAgreement()
        }
    }

    override fun expandWebView() {
        binding.apply {
            // The form is removed from the layout and the web view gets a fixed height from
            // resources.
            contentGroup.isGone = true
            paymentWebView.updateLayoutParams<ViewGroup.LayoutParams> {
                height = resources.getDimensionPixelSize(R.dimen.payment_dialog_webview_3ds_height)
            }
        }
    }

    override fun openLink(link: String) {
        // Nothing opens if the fragment is already detached and has no context.
        context?.let {
            startActivity(TrustedWebViewActivity.IntentFactory.createIntent(it, link))
        }
    }

    override fun showErrorDialog(errorMessage: String, withRetry: Boolean) {
        // The dialog cannot be cancelled, so the user must choose a button. OK closes this payment
        // sheet, and the retry button, added only when withRetry is true, calls tryPayment.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.app_ok) { dialog, which -> close() }
            .setCancelable(false)
            .apply {
                if (withRetry) {
                    setNegativeButton(R.string.try_again) { _, _ -> presenter.tryPayment() }
                }
            }.create()
            .apply {
                setCanceledOnTouchOutside(false)
                show()
            }
    }

    override fun showNativePaymentInfo(nativePaymentInfo: NativePaymentInfo) {
        // Shown on the child fragment manager, so the info sheet belongs to this dialog.
        NativePaymentInfoFragment.newInstance(nativePaymentInfo)
            .show(childFragmentManager, null)
    }

    override fun showPreSuccess(paymentData: PaymentData, transactionId: String) {
        // The success screens are always created with PaymentType.CARD and null as the third
        // argument.
        showFragment(PaymentPreSuccessFragment.newInstance(paymentData, transactionId, null, PaymentType.CARD))
    }

    override fun showSuccess(paymentData: PaymentData, transactionId: String) {
        showFragment(PaymentSuccessFragment.newInstance(paymentData, transactionId, null, PaymentType.CARD))
    }

    override fun showError(
        paymentData: PaymentData,
        fnsId: String?,
        errorMessage: String?,
        errorDescription: String?,
    ) {
        // The names shift along the way: fnsId becomes transactionId, errorMessage becomes
        // errorName, and errorDescription becomes errorMessage.
        showFragment(
            PaymentErrorFragment.newInstance(
                paymentData = paymentData,
                transactionId = fnsId,
                errorName = errorMessage,
                errorMessage = errorDescription,
            )
        )
    }

    override fun showLoading(isLoading: Boolean) {
        binding.apply {
            // isInvisible keeps the space of the form and web view while loading, so the sheet's
            // height does not jump.
            contentGroup.isInvisible = isLoading
            paymentWebView.isInvisible = isLoading
            loadingBar.isVisible = isLoading
        }
    }

    override fun openPaymentUrl(url: String, tmf: TrustManagerFactory?) {
        // The WebView is configured before loadUrl so the first page already uses these settings
        // and the client.
        with(binding.paymentWebView) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            settings.setSupportZoom(false)
            settings.textZoom = 100
            // Every navigation goes through PaymentWebViewClient, which passes tmf on to
            // BaseWebViewClient.
            webViewClient = PaymentWebViewClient(tmf)
            // Keeps the WebView's default user agent and adds the app's own token after it.
            settings.userAgentString = binding.paymentWebView.settings.userAgentString + " SampleApp/3.76"
            webChromeClient = WebChromeClient()
            settings.allowUniversalAccessFromFileURLs = false
            CookieManager.getInstance().setAcceptThirdPartyCookies(binding.paymentWebView, true)
        }
        loadUrl(url)
    }

    override fun evaluateJs(jsFunction: String) {
        // The string is loaded as a URL, so it runs as script only if it carries the javascript:
        // scheme.
        loadUrl(jsFunction)
    }

    override fun close() {
        dismiss()
    }

    override fun destroyWebView() {
        // After this the web view must not be used again, even though binding still refers to it.
        binding.paymentWebView.destroy()
    }

    private fun loadUrl(url: String) {
        binding.paymentWebView.loadUrl(url)
    }

    private fun showFragment(fragment: Fragment) {
        // Dismissing first triggers onDismiss and cancelIfNotFinished. The activity must have a
        // view with id flContainer. The new screen goes on the back stack, so Back returns to the
        // previous screen.
        dismiss()
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.flContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * An inner class, so it can reach this fragment's presenter.
     */
    private inner class PaymentWebViewClient(tmf: TrustManagerFactory?) : BaseWebViewClient(tmf) {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // When the presenter returns true, the WebView does not load the URL itself.
            return presenter.shouldOverrideUrl(url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Finished pages with a null URL are not reported. All others reach the presenter with
            // false as the first argument.
            if (url != null) {
                presenter.onUrlChanged(false, url)
            }
        }
    }

    companion object {
        fun newInstance(
            fineId: Long,
            paymentInfoResponse: GetPaymentInfoUseCase.PaymentInfoResult
        ): NativePaymentDialog {
            return NativePaymentDialog().apply {
                // These keys are how the presenter's readArguments finds its data. bundleOf throws
                // if PaymentInfoResult is not a type a Bundle can hold.
                arguments = bundleOf(
                    "extras_fineId" to fineId,
                    "extras_payment_info" to paymentInfoResponse
                )
            }
        }
    }
}
