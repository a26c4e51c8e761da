/*
 * Shows the failed-payment screen with the transaction number, amount, error name and message,
 * plus back, retry and support buttons. The arguments bundle built by newInstance or
 * buildArguments goes to a Moxy presenter taken from the app component, which reads it before the
 * view is first attached. Button clicks and system back are forwarded to the presenter. The
 * presenter then calls the PrepaySupportView methods here to fill the views, open support or
 * navigate. The bundle keys written here must match the ones the presenter reads.
 */
package ru.syredex.android.payment.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseBindingFragment
import app.ui.binding.PaymentErrorBinding
import moxy.ktx.moxyPresenter
import app.support.prepay.PrepaySupportView
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.syredex.android.uin.find.RenbeLixFindActivity
import ru.rostaxes.android.R

class PaymentErrorFragment : BaseBindingFragment<PaymentErrorBinding>(), PrepaySupportView {

    /**
     * The presenter is created lazily, and restoreArguments runs inside apply so its data is set
     * before onFirstViewAttach; a fragment without arguments hands over an empty bundle.
     */
    private val presenter: PaymentErrorPresenter by moxyPresenter {
        App.appComponent().getPaymentErrorPresenter().apply {
            restoreArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun openSupportScreen(url: String) {
        startActivity(UserNotificationsActivity.createIntent(requireContext(), url))
    }

    override fun openSupportDialog(message: String) {
        SupportDialogFragment
            .newInstance(message)
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

    override fun showError(name: String, message: String) {
        with(binding) {
            // An empty string leaves the layout's existing text in place, which is what the
            // presenter passes when no error text was supplied.
            if (name.isNotEmpty()) tvErrorName.text = name
            if (message.isNotEmpty()) tvErrorMessage.text = message
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentErrorBinding.bind(inflater.inflate(R.layout.fragment_payment_error, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            ivArrowBack.setOnClickListener { onBackClicked(it) }
            btnRetryPayment.setOnClickListener { onTryAgainClicked(it) }
            btnSupport.setOnClickListener { onSupportClicked(it) }
        }
    }

    override fun setTransactionId(transactionId: String) {
        binding.tvTransactionId.text = getString(R.string.payment_transaction_number, transactionId)
    }

    override fun openFindNumberScreen(numberInfo: UinInfoNumberData, debtType: DebtType) {
        startActivity(RenbeLixFindActivity.createIntent(requireContext(), numberInfo, debtType))
    }

    /**
     * Inside PrepayActivity the navigation back stack is popped to the given destination, keeping
     * that destination (inclusive is false); in any other host this fragment is removed and the
     * fragment manager's back stack is popped.
     */
    override fun backToPrepayScreen(id: Int) {
        if (requireActivity() is PrepayActivity) {
            findNavController().popBackStack(id, false)
        } else {
            parentFragmentManager.beginTransaction().remove(this).commit()
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Returns true after handing the back press to the presenter, which chooses between the
     * find-number screen and the prepay screen.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    private fun onBackClicked(v: View) {
        // Sends the toolbar arrow through the activity's back dispatch instead of calling the
        // presenter directly.
        requireActivity().onBackPressed()
    }

    private fun onTryAgainClicked(v: View) {
        presenter.onTryAgainClicked()
    }

    private fun onSupportClicked(v: View) {
        presenter.onSupportClicked()
    }

    override fun setEnableSupportButton(enabled: Boolean) {
        binding.btnSupport.isEnabled = enabled
    }

    /**
     * post defers the scroll until pending layout has run, so fullScroll measures the content
     * after the amount and error texts have been set.
     */
    override fun scrollBottom() {
        binding.svContainer.apply {
            post { scrollToBottom(this) }
        }
    }

    private fun scrollToBottom(scrollView: ScrollView) {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN)
    }

    override fun showAmount(amount: String) {
        binding.tvAmount.text = amount
    }

    companion object {
        /**
         * Leave numberInfo null to make back return to the prepay screen; a value sends back to
         * the find-number screen instead.
         */
        fun newInstance(
            paymentData: PaymentData,
            transactionId: String?,
            errorName: String?,
            errorMessage: String?,
            numberInfo: UinInfoNumberData? = null
        ): PaymentErrorFragment {
            return PaymentErrorFragment().apply {
                arguments = buildArguments(paymentData, transactionId, errorName, errorMessage, numberInfo)
            }
        }

        /**
         * bundleOf accepts only bundle-compatible types, so PaymentData and UinInfoNumberData must
         * be parcelable; null values are stored as explicit null mappings.
         */
        fun buildArguments(
            paymentData: PaymentData,
            transactionId: String?,
            errorName: String?,
            errorMessage: String?,
            numberInfo: UinInfoNumberData?
        ): Bundle {
            return bundleOf(
                "extra_payment_data" to paymentData,
                "extra_payment_transaction_id" to transactionId,
                "extra_payment_number_info" to numberInfo,
                "extra_payment_error_name" to errorName,
                "extra_payment_error_message" to errorMessage
            )
        }
    }
}
