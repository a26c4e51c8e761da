package ru.syredex.android.payment.presuccess

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import listadapters.FineAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.base.fragment.BaseBindingFragment
import moxy.ktx.MoxyKtxDelegate
import app.inject.BrowserLauncher
import app.inject.getDrawableCompat
import app.inject.getErrorMessage
import app.inject.showToastMessage
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.uin.find.RenbeLixFindActivity
import ru.rostaxes.android.R
import app.base2.LoadingDialog
import app.trust.PaymentPreSuccessView
import app.ui.binding.PaymentPreSuccessBinding
import listadapter.ItemsAdapter

class PaymentPreSuccessFragment : BaseBindingFragment<PaymentPreSuccessBinding>(), PaymentPreSuccessView {
    /**
     * The presenter is kept under this tag. If there are no arguments, the presenter gets
     * Bundle.EMPTY instead of null.
     */
    private val presenter: PaymentPreSuccessPresenter by MoxyKtxDelegate(
        mvpDelegate,
        PaymentPreSuccessPresenter::class.java.name + ".presenter",
    ) {
        App.component().paymentPreSuccessPresenter()
            .apply { setArguments(arguments ?: Bundle.EMPTY) }
    }

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    private var urlLauncher: BrowserLauncher? = null
    private lateinit var adapter: ItemsAdapter
    private lateinit var ctaAdapter: FineAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentPreSuccessBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tag = this.javaClass.simpleName
        // Built in onCreate with this fragment as lifecycle owner, before any view exists. Its
        // callback calls presenter.syncWidgets().
        urlLauncher = BrowserLauncher(tag, requireActivity().activityResultRegistry,
            lifecycle = this) {
            presenter.syncWidgets()
        }
        // Both adapters are created once per fragment, so they outlive view recreation and are
        // ready when onViewBound attaches them.
        adapter = ItemsAdapter(presenter::onItemClick)
        ctaAdapter = FineAdapter(presenter::onCtaClick)
    }

    override fun setAmount(amount: String) {
        binding.amountText.text = amount
    }

    override fun setTransactionId(transactionId: String) {
        binding.transactionIdText.text = getString(R.string.payment_transaction_number, transactionId)
    }

    /**
     * Back is always consumed and sent to the presenter, the same as the close button.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.showUinInfo()
        return true
    }

    override fun setTitle(title: Int) {
        binding.statusInfoDescText.setText(title)
    }

    override fun View.onViewBound() {
        // This changes the host activity's window, not just this fragment. The status bar stays
        // transparent after this fragment is gone.
        applyWindowBackground(R.drawable.bg_payment_pre_success)
        binding.backButton.setOnClickListener(::onCloseClick)
        binding.paymentsList.adapter = adapter
        binding.actionsList.adapter = ctaAdapter
        setupBottomSheet()
    }

    override fun setButtonText(title: Int) {
        binding.backButton.setText(title)
    }

    override fun openUrl(url: String) {
        urlLauncher?.openUrl(requireContext(), url)
    }

    override fun openMainScreen(debtType: DebtType) {
        // Any debt type other than TAX opens the fines tab.
        val tag = if (debtType == DebtType.TAX) "tag_taxes" else "tag_fines"
        val intent = MainActivity.createIntent(requireContext(), tag)
        startActivity(intent)
    }

    override fun openRenbeLixFind(numberInfo: UinInfoNumberData, debtType: DebtType) {
        val intent = RenbeLixFindActivity.createIntent(
            context = requireContext(),
            numberInfo = numberInfo,
            debtType = debtType,
        )
        startActivity(intent)
    }

    override fun collapseBottomSheet() {
        // bottomSheetBehavior is set only in onViewBound. Calling this or expandBottomSheet
        // earlier throws UninitializedPropertyAccessException.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun expandBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setCtaItems(items: List<*>) {
        ctaAdapter.submitItems(items)
    }

    override fun setAdapterItems(items: List<*>) {
        adapter.submitItems(items)
    }

    override fun showInfoDialog() {
        // Shows the loading dialog, and showDialog dismisses it. Both use parentFragmentManager.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showDialog() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun shareBundle(payload: Bundle) {
        showToastMessage(requireContext(), getErrorMessage(payload, requireContext()))
    }

    override fun openDeepLink(deepLink: String) {
        val intent = DeepLinkActivity.createDeeplinkIntent(requireContext(), deepLink)
        startActivity(intent)
    }

    private fun onCloseClick(view: View) {
        presenter.showUinInfo()
    }

    private fun applyWindowBackground(res: Int) {
        val window = requireActivity().window
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawable(getDrawableCompat(requireContext(), res))
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet).apply {
            // Dragging is off, so the sheet moves only through collapseBottomSheet and
            // expandBottomSheet.
            isDraggable = false
        }
    }

    companion object {
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String,
            numberInfo: UinInfoNumberData?,
            paymentType: PaymentType?,
        ): PaymentPreSuccessFragment {
            return PaymentPreSuccessFragment().apply {
                arguments = createArguments(paymentData, transactionId, numberInfo, paymentType)
            }
        }

        fun createArguments(
            paymentData: PaymentData,
            transactionId: String,
            numberInfo: UinInfoNumberData?,
            paymentType: PaymentType?,
        ): Bundle {
            // The presenter reads these keys. A null numberInfo or paymentType is stored as a null
            // value.
            return bundleOf(
                "extra_payment_data" to paymentData,
                "extra_payment_number_info" to numberInfo,
                "extra_payment_transaction_id" to transactionId,
                "extra_payment_type" to paymentType
            )
        }
    }
}
