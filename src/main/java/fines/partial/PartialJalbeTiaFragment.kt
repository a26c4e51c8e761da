/*
 * Shows a partly paid fine and hosts a pay button whose state moves between LOADING, SUCCESS and
 * ERROR. The fragment is the PaymentView of a Moxy presenter that loads the fine from the fragment
 * arguments and then calls back into it. fillFine fills the amounts, date, progress bar and
 * discount views. showProgress, initPayButtons and showError switch the button state. A payment
 * choice is passed back to the presenter, whose payment callback opens the prepay screen. The
 * error text and code that showError stores on the pay button are what openSupportDialog later
 * puts into the support message.
 */
package fines.partial

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.inject.DateUtils
import app.inject.formatAmount
import app.inject.getPaymentEventRes
import app.ui.binding.JalbeTiaPartialBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.widget.PayButtonsView
import ru.syredex.android.common.ui.widget.ProgressPayButton
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.fines.details.info.inner.partial.PartialJalbeTiaPresenter
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class PartialJalbeTiaFragment : BaseBindingFragment<JalbeTiaPartialBinding>(), PaymentView {

    private val presenter: PartialJalbeTiaPresenter by moxyPresenter {
        // The presenter is built on first access and reads the fine from the same arguments bundle
        // that newInstance sets.
        App.appComponent().partialJalbeTiaPresenter().apply { loadFineFromBundle(arguments) }
    }

    /**
     * Filled in onCreate from the "extra_fine" argument.
     */
    private var fine: Fine? = null

    companion object {

        fun newInstance(arguments: Bundle) =
            PartialJalbeTiaFragment().apply { this.arguments = arguments }
    }

    override fun fillFine(fine: Fine) {
        // Without an attached context nothing is drawn, including the pay button listener.
        context?.let { context ->
            binding.tvDate.text = DateUtils.formatMillis(fine.offenceTime ?: 0L, "dd.MM.yy")
            // Paid part is full minus remaining, e.g. 1000 - 300 = 700.
            binding.tvAmountPaid.text = (fine.fineAmount - fine.amountToPay).formatAmount(context)
            binding.tvAmountToPay.text = fine.amountToPay.formatAmount(context)
            binding.tvFullAmount.text = fine.fineAmount.formatAmount(context)

            // Worked example: amountToPay 300 of fineAmount 1000 gives 100 - 30 = 70; a fully
            // unpaid fine gives 0, which is raised to 10.
            binding.progressBar.progress = getDiscountPercent(fine)

            // Badge and crossed-out amount share one visibility rule, so they always appear
            // together.
            binding.tvDiscountBadge.isVisible = fine.hasActiveDiscount
            binding.tvAmountWithoutDiscount.isVisible = fine.hasActiveDiscount
            binding.tvAmountWithoutDiscount.text = fine.discountPercent.formatAmount(context)
            binding.tvAmountWithoutDiscount.paintFlags =
                binding.tvAmountWithoutDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Support resets the presenter to its default state, and retry asks it for payment
            // data again.
            binding.payButton.listener = object : ProgressPayButton.ActionListener {
                override fun onSupportClicked() = presenter.showDefaultState()
                override fun onRetryClicked() = presenter.requestPayData()
            }
        }
    }

    /**
     * The dialog can only be closed with its OK button, because back and outside touches are
     * disabled.
     */
    override fun showPayButtonError(@StringRes string: Int) {
        activity?.let { activity ->
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.pay_defects_dialog_title)
                .setMessage(string)
                .setPositiveButton(R.string.pay_defects_dialog_ok) { di, _ -> di.dismiss() }
                .setCancelable(false)
                .create().also { dialog -> dialog.setCanceledOnTouchOutside(false) }.show()
        }
    }

    override fun showProgress() {
        binding.payButton.type = ProgressPayButton.State.LOADING
    }

    override fun openSupportDialog() {
        // The message reads the error text and code that showError last stored on the pay button.
        context?.let { context ->
            val message = context.getString(
                R.string.progress_pay_button_support_message,
                binding.payButton.errorMessage,
                binding.payButton.errorCode
            )
            SupportDialogFragment.newInstance(message)
                .show(childFragmentManager, "SendEmailDialogFragment")
        }
    }

    override fun initPayButtons(
        paymentTypes: PaymentTypesModel.PaymentTypes,
        isAvailableAllPaymentType: Boolean,
        amount: Long
    ) {
        // Google Pay is enabled only when all payment types are allowed.
        binding.payButton.payButtonsView.let { payButtonsView ->
            payButtonsView.setPaymentTypes(
                paymentTypes,
                googlePayEnabled = isAvailableAllPaymentType
            )
            val payButtonText = getString(R.string.fine_bottom_bar_partial_pay).uppercase()
            payButtonsView.updateRoundButtonTitle(title = payButtonText, forceUpdate = true)
            payButtonsView.setSubtitle(getString(R.string.fine_bottom_bar_partial_pay_subtitle))
            payButtonsView.setBackgroundTint(R.color.button_payment)
            payButtonsView.setRoundButtonType(RoundedButton.IconPosition.START)
            // The chosen type and save flag go to the presenter rather than straight to payment.
            payButtonsView.onPaymentClickListener = object : PayButtonsView.OnPaymentClickListener {
                override fun onPaymentClick(type: PaymentType, isSave: Boolean) {
                    presenter.showPaymentDescription(type, isSave)
                }
            }
            payButtonsView.context?.let { context -> payButtonsView.setAmount(amount.formatAmount(context))
            }
        }
        // The button leaves its loading or error state only after the views are configured.
        binding.payButton.type = ProgressPayButton.State.SUCCESS
    }

    /**
     * The prepay screen gets only this one fine id, and the host activity is finished so that back
     * does not return here.
     */
    override fun payment(fineId: Long, type: PaymentType) {
        activity?.let { activity ->
            startActivity(
                PrepayActivity.createIntent(
                    context = activity,
                    debtType = DebtType.FINE,
                    fineIds = listOf(fineId),
                    page = R.string.event_fine_details_screen,
                    pageNumber = type.getPaymentEventRes(),
                    paymentType = type
                )
            )
            activity.finish()
        }
    }

    override fun showError(errorMessage: String?, errorCode: Int?, isRetry: Boolean) {
        // The retry counter grows only for errors that can be retried.
        if (isRetry) binding.payButton.incrementRetryCount()
        // A null message falls back to the connection error string, or to null when the fragment
        // is detached.
        binding.payButton.errorMessage =
            errorMessage ?: context?.getString(R.string.error_connection)
        binding.payButton.errorCode = errorCode
        binding.payButton.type = ProgressPayButton.State.ERROR
    }

    // Share of the fine already paid, in percent, kept within 10..90
    private fun getDiscountPercent(fine: Fine): Int =
        (100 - ((fine.amountToPay / fine.fineAmount.toDouble()) * 100).toInt())
            .coerceIn(10, 90)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): JalbeTiaPartialBinding =
        JalbeTiaPartialBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per creation and not updated when arguments change later.
        fine = arguments?.getParcelable("extra_fine")
    }
}
