/*
 * Bottom sheet that lists banks from its presenter. After a pick it covers the list with the bank
 * app's label and logo, moves to the payment screen and opens the bank app with the payment link.
 * The presenter comes from the DI graph with this fragment's arguments, which createArguments
 * packs. BankAdapter forwards clicks to presenter.onBankClick, and the presenter answers through
 * showBanks, showBank, navigateToPayment and close.
 */
package ru.syredex.android.prepay.paymethod

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.error.BaseBottomSheetFragment
import app.ui.binding.SelectSbpBankDialogBinding
import moxy.ktx.moxyPresenter
import paymentmethods.BankAdapter
import paymentmethods.BankItem
import ru.syredex.android.common.app.App
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.PaymentFragment
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.rostaxes.android.R
import app.inject.RoundedTransformation
import app.inject.openUrlInBrowserTab
import views.SelectSbpBankView

class SelectSbpBankDialog : BaseBottomSheetFragment<SelectSbpBankDialogBinding>(), SelectSbpBankView {
    /**
     * Set in onViewBound; calling showBanks before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BankAdapter

    /**
     * Missing fragment arguments are replaced by Bundle.EMPTY, so the presenter always receives a
     * non-null bundle.
     */
    private val presenter by moxyPresenter {
        App.di().selectSbpBankPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onViewBound() {
        setupAdapter()

        binding.closeIcon.setOnClickListener { dismiss() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SelectSbpBankDialogBinding {
        return SelectSbpBankDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Navigation happens first. The bank app is opened only when a payment link exists, and a bank
     * with no package name is given an empty one.
     */
    override fun navigateToPayment(paymentData: SbpPaymentData, bank: Bank) {
        findNavController().navigate(
            R.id.action_selectBankDialog_to_paymentFragment,
            PaymentFragment.createArguments(
                paymentData.paymentData,
                paymentData.number,
                PaymentFragment.PaymentType.PAYMENT_TYPE_SBP,
                paymentData.paymentId,
                paymentData.transactionId
            )
        )
        paymentData.paymentLink?.let { openBankApp(it, bank.packageName.orEmpty(), bank.scheme) }
    }

    override fun close() {
        dismiss()
    }

    override fun showBank(bank: Bank) {
        // A bank without a package name gets no loading overlay.
        bank.packageName?.let { showBankInfo(it, bank.logoUrl) }
    }

    override fun showBanks(banks: List<BankItem>) {
        adapter.updateItems(banks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // DialogFragment applies the style when it builds its dialog, so the style is set here in
        // onCreate, before the dialog exists.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogTheme)
    }

    private fun setupAdapter() {
        adapter = BankAdapter(presenter::onBankClick)
        binding.banksList.adapter = adapter
    }

    /**
     * Hides the bank list behind a loading overlay with the app's label and logo. If the package is
     * not installed, the label is left as it is.
     */
    private fun showBankInfo(packageName: String, logoUrl: String) {
        context?.let {
            val pm = it.packageManager
            binding.contentGroup.visibility = View.GONE
            binding.loadingView.root.visibility = View.VISIBLE
            try {
                binding.loadingView.bankName.text = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))
            } catch (e: PackageManager.NameNotFoundException) {
                // The bank app is not installed; the label stays unset.
            }
        }
        // An empty logo URL skips loading and leaves the image view unchanged; otherwise the logo
        // is rounded using the size_l dimension.
        if (logoUrl.isNotEmpty()) {
            App.di().imageLoader().load(logoUrl)
                .transform(RoundedTransformation(resources.getDimensionPixelSize(R.dimen.size_l), 0))
                .into(binding.loadingView.bankLogo)
        }
    }

    /**
     * The link's scheme is swapped for the bank's own scheme, and the intent is limited to the
     * bank's package. If no activity handles it, the unmodified URL opens in a browser tab
     * instead.
     */
    private fun openBankApp(url: String, packageName: String, scheme: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url).buildUpon().scheme(scheme).build()
        intent.setPackage(packageName)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            openUrlInBrowserTab(requireContext(), url)
        }
    }

    companion object {

        private const val ARG_BANKS = "banks"
        private const val ARG_IS_SAVE_SBP_BANK = "is_save_sbp_bank"
        private const val ARG_SELECTED_BANK = "selected_bank"

        /**
         * Packs the payment data, the save flag and the optional bank under the keys above; bank
         * defaults to null.
         */
        fun createArguments(
            paymentData: SbpPaymentData,
            isSaveSbpBank: Boolean,
            bank: Bank? = null
        ) = bundleOf(
            ARG_BANKS to paymentData,
            ARG_IS_SAVE_SBP_BANK to isSaveSbpBank,
            ARG_SELECTED_BANK to bank
        )
    }
}
