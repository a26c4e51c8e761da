/*
 * Hosts the Google Pay payment step as a Moxy view. The presenter is built from this fragment's
 * arguments, starts the payment, and drives the fragment through PaymentView calls. Those calls
 * toggle a loading dialog or show a blocking error dialog. They can also send a cancel result to
 * the parent through the fragment result API. Otherwise they navigate to the error, pre-success or
 * success screen, passing on the same payment data and number info.
 */
package ru.syredex.android.payment.googlepay

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import app.inject.getErrorMessage
import app.base2.LoadingDialog
import moxy.ktx.moxyPresenter
import payment2.PaymentView
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

internal class PaymentGoogleFragment : BaseFragment(R.layout.fragment_payment_google_pay), PaymentView {

    /**
     * Moxy creates the presenter lazily and keeps it when the view is re-created. readArguments
     * therefore runs only once, at creation, so the bundle from buildArgs must already be set as
     * this fragment's arguments.
     */
    private val presenter by moxyPresenter {
        App.appComponent().paymentGooglePresenter().apply {
            readArguments(arguments)
        }
    }

    private fun navigateTo(actionId: Int, args: Bundle) {
        findNavController().navigate(actionId, args)
    }

    /**
     * Each back press asks the presenter to report a cancellation, and the method still returns
     * false. A cancel result is emitted only after the send response has supplied a payment id.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onCancelRequested()
        return false
    }

    /**
     * Hide navigation button.
     */
    override fun View.onViewBound() {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)

        toolbar.setTitle(R.string.prepay_title)
        toolbar.navigationIcon = null
    }

    /**
     * Listeners must register under the same "cancel_payment" key and read the id from
     * "payment_id".
     */
    override fun notifyCancelPayment(paymentId: Int) =
        setFragmentResult("cancel_payment", bundleOf("payment_id" to paymentId))

    override fun openErrorScreen(paymentData: PaymentData, transactionId: String?, infoFirst: String?, infoSecond: String?, data: UinInfoNumberData?) =
        navigateTo(
            R.id.action_paymentGoogleFragment_to_paymentErrorFragment,
            PaymentErrorFragment.buildArguments(paymentData, transactionId, infoFirst, infoSecond, data)
        )

    override fun openSuccessScreen(paymentData: PaymentData, transactionId: String, data: UinInfoNumberData?) =
        navigateTo(
            R.id.action_paymentGoogleFragment_to_paymentSuccessFragment,
            PaymentSuccessFragment.createArguments(paymentData, transactionId, data, PaymentType.GOOGLEPAY)
        )

    override fun exit() {
        activity?.onBackPressed()
    }

    /**
     * Works like the success route but targets the pre-success screen. Both routes tag their
     * arguments with PaymentType.GOOGLEPAY.
     */
    override fun openPreSuccessScreen(paymentData: PaymentData, transactionId: String, data: UinInfoNumberData?) =
        navigateTo(
            R.id.action_paymentGoogleFragment_to_paymentPreSuccessFragment,
            PaymentPreSuccessFragment.createArguments(paymentData, transactionId, data, PaymentType.GOOGLEPAY)
        )

    /**
     * The dialog is attached to childFragmentManager, so showContent must dismiss it through that
     * same manager.
     */
    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showError(payload: Bundle) {
        context?.let {
            val message = payload.getErrorMessage(it)
            // Back presses and outside taps do not close this dialog. Both the OK button and the
            // cancel listener lead to presenter.goBack, which leaves the screen through the
            // activity's back handling.
            com.google.android.material.dialog.MaterialAlertDialogBuilder(it)
                .setTitle(R.string.app_error)
                .setMessage(message)
                .setPositiveButton(R.string.app_ok) { _, _ ->
                    presenter.goBack()
                }
                .setOnCancelListener {
                    presenter.goBack()
                }
                .setCancelable(false)
                .create().apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    companion object {

        /**
         * These keys must match the ones read in PaymentGooglePresenter.readArguments. paymentData
         * is required there, while data may be null.
         */
        fun buildArgs(paymentData: PaymentData, data: UinInfoNumberData?): Bundle {
            return bundleOf(
                "extra_payment_data" to paymentData,
                "extra_payment_number_info" to data
            )
        }
    }
}
