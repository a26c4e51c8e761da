/*
 * Shows the screen after a payment has been sent but while its status is still in progress, as a
 * Moxy view driven by PaymentPreSuccessPresenter. The presenter is obtained from the app component
 * and given the fragment arguments, which newInstance and createArguments pack under fixed keys.
 * The presenter then pushes state back through the PaymentPreSuccessView methods: total,
 * transaction id, list rows, call-to-action rows, loading, errors and navigation targets. Back
 * presses and the close button both go to presenter.showUinInfo instead of closing the screen
 * here.
 */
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
import feed.ListItem

class PaymentPreSuccessFragment : BaseBindingFragment<PaymentPreSuccessBinding>(), PaymentPreSuccessView {
    /**
     * The tag keys the presenter in Moxy's store, so a recreated fragment gets the same presenter
     * back rather than a new one.
     */
    private val presenter: PaymentPreSuccessPresenter by MoxyKtxDelegate(
        mvpDelegate,
        PaymentPreSuccessPresenter::class.java.name + ".presenter",
    ) {
        // Falls back to Bundle.EMPTY, so setArguments always receives a non-null bundle.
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
        // When the browser flow reports back, the callback asks the presenter to sync widgets
        // again.
        urlLauncher = BrowserLauncher(tag, requireActivity().activityResultRegistry,
            lifecycleOwner = this) {
            presenter.syncWidgets()
        }
        // Both adapters are created once per fragment, not per view, so they outlive each view
        // they are attached to.
        adapter = ItemsAdapter(presenter::onItemClick)
        // The call-to-action holders report a click as (item, Bundle), which is what
        // onCallToActionClick takes; FineAdapter's declared (String, Any) shape is only nominal.
        ctaAdapter = FineAdapter(presenter::onCallToActionClick as (String, Any) -> Unit)
    }

    override fun setTotalAmount(amount: String) {
        binding.tvAmount.text = amount
    }

    override fun showTransactionId(transactionId: String) {
        binding.tvTransactionId.text = getString(R.string.payment_transaction_number, transactionId)
    }

    /**
     * Always consumes the back press and leaves the navigation to the presenter.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.showUinInfo()
        return true
    }

    override fun setTitle(title: Int) {
        binding.tvStatusInfoDesc.setText(title)
    }

    /**
     * bottomSheetBehavior is lateinit and is set only here, so notifyDetailsShown or
     * notifyDetailsHidden called before the view is bound would throw
     * UninitializedPropertyAccessException.
     */
    override fun View.onViewBound() {
        applyWindowBackground(R.drawable.bg_payment_pre_success)
        binding.btnBack.setOnClickListener(::onCloseClick)
        binding.rvPayments.adapter = adapter
        binding.rvActions.adapter = ctaAdapter
        setupBottomSheet()
    }

    /**
     * Detaches the adapters before the view goes, because they belong to the fragment and would
     * otherwise stay linked to the old RecyclerViews.
     */
    override fun onDestroyView() {
        binding.rvPayments.adapter = null
        binding.rvActions.adapter = null
        super.onDestroyView()
    }

    override fun setSuccessTitle(title: Int) {
        binding.btnBack.setText(title)
    }

    override fun openLink(url: String) {
        urlLauncher?.openUrl(requireContext(), url)
    }

    override fun setNoUinInfo(debtType: DebtType) {
        // TAX goes to the taxes tab, and every other debt type goes to the fines tab.
        val tag = if (debtType == DebtType.TAX) "tag_taxes" else "tag_fines"
        val intent = MainActivity.createIntent(requireContext(), tag)
        startActivity(intent)
    }

    override fun setUinInfo(numberInfo: UinInfoNumberData, debtType: DebtType) {
        val intent = RenbeLixFindActivity.createIntent(
            context = requireContext(),
            number = numberInfo,
            type = debtType,
        )
        startActivity(intent)
    }

    override fun notifyDetailsHidden() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun notifyDetailsShown() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun updateCallToActions(items: List<Any>) {
        // The call-to-action rows and their placeholders are no ListItems either; they go in as they are.
        @Suppress("UNCHECKED_CAST")
        ctaAdapter.updateItems(items as List<ListItem>)
    }

    override fun showItems(items: List<Any>) {
        // The presenter's rows (TwoIconsItem, TitleSubtitleVO, LineDividerVO ...) are no ListItems; the
        // adapter only compares and binds them, so they go in as they are.
        @Suppress("UNCHECKED_CAST")
        adapter.submitItems(items as List<ListItem>)
    }

    /**
     * showLoading and showContent show and dismiss the same dialog in parentFragmentManager.
     */
    override fun showLoading() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showError(payload: Bundle) {
        // The message is derived from the error payload bundle.
        showToastMessage(requireContext(), getErrorMessage(payload, requireContext()))
    }

    override fun openAppLink(deepLink: String) {
        val intent = DeepLinkActivity.createDeeplinkIntent(requireContext(), deepLink)
        startActivity(intent)
    }

    private fun onCloseClick(view: View) {
        presenter.showUinInfo()
    }

    /**
     * Changes the whole activity window, not just this fragment. The transparent status bar lets
     * the drawable show behind it.
     */
    private fun applyWindowBackground(res: Int) {
        val window = requireActivity().window
        window.statusBarColor = Color.TRANSPARENT
        window.setBackgroundDrawable(getDrawableCompat(requireContext(), res))
    }

    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetPaymentInfo).apply {
            // Dragging is turned off, so only notifyDetailsShown and notifyDetailsHidden change
            // the sheet state.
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
            // numberInfo and paymentType may be null, and they are stored as null entries under
            // their keys.
            return bundleOf(
                "extra_payment_data" to paymentData,
                "extra_payment_number_info" to numberInfo,
                "extra_payment_transaction_id" to transactionId,
                "extra_payment_type" to paymentType
            )
        }
    }
}
