package ru.syredex.android.payment.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.BrowserLauncher
import app.inject.getErrorMessage
import app.inject.hideKeyboardFor
import app.inject.showToastMessage
import app.ui.binding.PaymentSuccessBinding
import autopayment.AutoPaymentRegistrationDialog
import feed.ListItem
import feed.cta.PaymentSuccessView
import listadapter.ItemsAdapter
import listadapters.FineAdapter
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.uin.find.RenbeLixFindActivity
import ru.rostaxes.android.R

/**
 * The screen shown after a completed payment: amount, transaction id, the paid debts and the
 * call-to-actions, plus the receipt e-mail form, the auto payment offer and the rating prompt.
 */
class PaymentSuccessFragment : BaseBindingFragment<PaymentSuccessBinding>(), PaymentSuccessView {

    /**
     * Without arguments the presenter gets Bundle.EMPTY instead of null.
     */
    private val presenter: PaymentSuccessPresenter by MoxyKtxDelegate(
        mvpDelegate,
        PaymentSuccessPresenter::class.java.name + ".presenter",
    ) {
        App.component().getPaymentSuccessPresenter()
            .apply { setArguments(arguments ?: Bundle.EMPTY) }
    }

    private var urlLauncher: BrowserLauncher? = null
    private lateinit var adapter: ItemsAdapter
    private lateinit var ctaAdapter: FineAdapter
    private var emailDialog: AlertDialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentSuccessBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urlLauncher = BrowserLauncher(javaClass.simpleName, requireActivity().activityResultRegistry,
            lifecycleOwner = this) {
            presenter.syncWidgets()
        }
        adapter = ItemsAdapter(presenter::onItemClick)
        // The call-to-action holders report a click as (item, Bundle), which is what
        // onCallToActionClick takes; FineAdapter's declared (String, Any) shape is only nominal.
        ctaAdapter = FineAdapter(presenter::onCallToActionClick as (String, Any) -> Unit)
    }

    override fun View.onViewBound() {
        binding.backButton.setOnClickListener { presenter.showUinInfo() }
        binding.paymentsList.adapter = adapter
        binding.actionsList.adapter = ctaAdapter
        binding.rateAppLayout.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) presenter.rateApp(rating.toInt())
        }
        binding.rateAppLayout.ivClose.setOnClickListener { hideRateDialog() }
    }

    /**
     * Back is always consumed and handled like the back button.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.showUinInfo()
        return true
    }

    override fun onDestroyView() {
        emailDialog?.dismiss()
        emailDialog = null
        binding.paymentsList.adapter = null
        binding.actionsList.adapter = null
        super.onDestroyView()
    }

    override fun setTotalAmount(amount: String) {
        binding.amountText.text = amount
    }

    override fun showTransactionId(transactionId: String) {
        binding.transactionIdText.text = getString(R.string.payment_transaction_number, transactionId)
    }

    override fun setSuccessTitle(titleResId: Int) {
        binding.backButton.setText(titleResId)
    }

    override fun showItems(items: List<Any>) {
        // The presenter's rows (TwoIconsItem, TitleSubtitleVO, LineDividerVO ...) are no ListItems; the
        // adapter only compares and binds them, so they go in as they are.
        @Suppress("UNCHECKED_CAST")
        adapter.submitItems(items as List<ListItem>)
    }

    override fun updateCallToActions(items: List<Any>) {
        // The call-to-action rows and their placeholders are no ListItems either; they go in as they are.
        @Suppress("UNCHECKED_CAST")
        ctaAdapter.updateItems(items as List<ListItem>)
    }

    override fun notifyDetailsShown() {
        binding.paymentsList.scrollToPosition(adapter.itemCount - 1)
    }

    override fun notifyDetailsHidden() {
        binding.paymentsList.scrollToPosition(0)
    }

    override fun openLink(url: String) {
        urlLauncher?.openUrl(requireContext(), url)
    }

    override fun openAppLink(link: String) {
        startActivity(DeepLinkActivity.createDeeplinkIntent(requireContext(), link))
    }

    override fun setNoUinInfo(debtType: DebtType) {
        // Any debt type other than TAX opens the fines tab.
        val tag = if (debtType == DebtType.TAX) "tag_taxes" else "tag_fines"
        startActivity(MainActivity.createIntent(requireContext(), tag))
    }

    override fun setUinInfo(uinInfo: UinInfoNumberData, debtType: DebtType) {
        startActivity(RenbeLixFindActivity.createIntent(context = requireContext(), number = uinInfo, type = debtType))
    }

    override fun showRateView() {
        binding.rateAppLayout.root.isVisible = true
    }

    override fun hideRateDialog() {
        binding.rateAppLayout.root.isVisible = false
    }

    override fun finishRating() {
        showToastMessage(requireContext(), getString(R.string.review_like_title))
    }

    override fun showRateError() {
        showToastMessage(requireContext(), getString(R.string.loading_error))
    }

    override fun showRateMessage(rate: Int) {
        showToastMessage(requireContext(), getString(R.string.app_rate_support_template, rate))
    }

    override fun openAutoPayment() {
        // A new autopayment is set up in the dialog the autopayment list's add button opens.
        AutoPaymentRegistrationDialog().show(childFragmentManager, null)
    }

    /**
     * Asks for the receipt address, prefilled with [email]; OK hands it to the presenter, which
     * checks and saves it.
     */
    override fun sendReceipt(email: String) {
        val input = EditText(requireContext()).apply { setText(email) }
        emailDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.send_receipt)
            .setView(input)
            .setPositiveButton(R.string.app_ok, null)
            .setNegativeButton(R.string.app_cancel, null)
            .create()
            .apply {
                setOnShowListener {
                    // The dialog stays open on OK, so an invalid address can be corrected.
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        presenter.saveEmail(input.text.toString())
                    }
                }
                show()
            }
    }

    override fun hideInput() {
        emailDialog?.let { dialog ->
            dialog.currentFocus?.let { hideKeyboardFor(requireContext(), it) }
            dialog.dismiss()
        }
        emailDialog = null
    }

    override fun onEmailSaved() {
        showContent()
    }

    override fun showMessage(messageResId: Int) {
        showToastMessage(requireContext(), getString(messageResId))
    }

    override fun showLoading() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showError(bundle: Bundle) {
        LoadingDialog.dismiss(parentFragmentManager)
        showToastMessage(requireContext(), getErrorMessage(bundle, requireContext()))
    }

    companion object {
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String,
            numberInfo: UinInfoNumberData?,
            paymentType: PaymentType?,
        ): PaymentSuccessFragment = PaymentSuccessFragment().apply {
            arguments = createArguments(paymentData, transactionId, numberInfo, paymentType)
        }

        /**
         * The keys PaymentPresenter reads; a null numberInfo or paymentType is stored as a null
         * value.
         */
        fun createArguments(
            paymentData: PaymentData,
            transactionId: String,
            numberInfo: UinInfoNumberData?,
            paymentType: PaymentType?,
        ): Bundle = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_number_info" to numberInfo,
            "extra_payment_transaction_id" to transactionId,
            "extra_payment_type" to paymentType
        )
    }
}
