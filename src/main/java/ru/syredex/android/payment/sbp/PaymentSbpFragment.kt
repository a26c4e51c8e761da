/*
 * Hosts the screen where a payment's status is checked, and turns the PaymentView callbacks into a
 * loading dialog, an error dialog, a cancel result for the caller, or navigation to the success,
 * pre-success or error screen. The presenter reads this fragment's arguments, which come from the
 * bundle that buildArguments makes. It decides every screen change, so this fragment only renders
 * what it is told.
 */
package ru.syredex.android.payment.sbp

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.payment.view2.PaymentView
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PaymentSbpFragment : BaseFragment(R.layout.fragment_payment_sbp), PaymentView {

    /**
     * Moxy keeps the presenter under this tag and runs the factory only when it creates one, so
     * readArguments runs before onFirstViewAttach reads paymentData; a recreated fragment reuses
     * the presenter without reading arguments again.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        PaymentSbpPresenter::class.java.name + ".presenter"
    ) {
        App.appComponent()
            .getPaymentSbpPresenter()
            .also { it.readArguments(arguments) }
    }

    /**
     * Every back press first lets the presenter post the cancel result, then returns false
     * whatever happened there.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return false
    }

    override fun View.onViewBound() {
        findViewById<Toolbar>(R.id.toolbar).run {
            setTitle(R.string.prepay_title)
            // Removing the navigation icon leaves the toolbar with only its title.
            navigationIcon = null
        }
    }

    override fun notifyCancelPayment(paymentId: Int) {
        // The key and the payment_id entry are what a listening fragment must match; renaming
        // either breaks the cancel hand-off without any error.
        setFragmentResult("cancel_payment", bundleOf("payment_id" to paymentId))
    }

    override fun openErrorScreen(
        paymentData: PaymentData,
        transactionId: String?,
        errorCode: String?,
        errorMessage: String?,
        numberInfo: UinInfoNumberData?
    ) {
        // Transaction id, error code and message may each be null, for example when the check
        // failed without an ApiException.
        navigateTo(
            R.id.action_paymentSbpFragment_to_paymentErrorFragment,
            PaymentErrorFragment.buildArguments(
                paymentData,
                transactionId,
                errorCode,
                errorMessage,
                numberInfo
            )
        )
    }

    override fun openSuccessScreen(
        paymentData: PaymentData,
        transactionId: String,
        numberInfo: UinInfoNumberData?
    ) {
        // Both success paths pass PaymentType.SBP along with the data the presenter holds.
        navigateTo(
            R.id.action_paymentSbpFragment_to_paymentSuccessFragment,
            PaymentSuccessFragment.createArguments(
                paymentData,
                transactionId,
                numberInfo,
                PaymentType.SBP
            )
        )
    }

    override fun openPreSuccessScreen(
        paymentData: PaymentData,
        transactionId: String,
        numberInfo: UinInfoNumberData?
    ) {
        navigateTo(
            R.id.action_paymentSbpFragment_to_paymentPreSuccessFragment,
            PaymentPreSuccessFragment.createArguments(
                paymentData,
                transactionId,
                numberInfo,
                PaymentType.SBP
            )
        )
    }

    override fun exit() {
        // Leaves through the activity's back dispatch rather than a navigation pop.
        requireActivity().onBackPressed()
    }

    override fun showLoading() {
        // The dialog is added to the child fragment manager, so showContent must dismiss it from
        // that same manager.
        LoadingDialog.show(
            childFragmentManager,
            getString(R.string.prepay_sbp_loading_title),
            getString(R.string.prepay_sbp_loading_text)
        )
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showError(payload: Bundle) {
        // setCancelable(false) ignores back and outside taps, so normally only OK ends the dialog;
        // any cancel still calls presenter.goBack, which exits the screen.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.app_error)
            .setMessage(getErrorMessage(payload, requireContext()))
            .setPositiveButton(R.string.app_ok) { _, _ -> presenter.goBack() }
            .setOnCancelListener { presenter.goBack() }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun navigateTo(@IdRes actionId: Int, args: Bundle) {
        // actionId must be an action from this destination in the navigation graph, or
        // NavController throws.
        findNavController().navigate(actionId, args)
    }

    companion object {

        /**
         * Keys must match the presenter's readArguments; a null paymentId is stored as null, and
         * then the presenter neither checks status nor reports a cancel.
         */
        fun buildArguments(
            paymentData: PaymentData,
            numberInfo: UinInfoNumberData?,
            paymentId: Int?,
            transactionId: String?
        ) = bundleOf(
            "extra_payment_data" to paymentData,
            "extra_payment_number_info" to numberInfo,
            "extra_payment_id" to paymentId,
            "extra_payment_transaction_id" to transactionId
        )
    }
}
