/*
 * Runs a bottom-sheet dialog where the user picks a transport and a fine amount and then registers
 * an auto payment, with a Moxy presenter deciding what to show. The presenter comes from the app
 * component and gets the fragment arguments. Clicks on the views found in onViewCreated go to
 * presenter methods, and the presenter calls the view methods back to switch between loading and
 * content, open the choice popups, fill in the chosen values or finish. The lateinit view fields
 * are set only in onViewCreated, so any view method called before then throws
 * UninitializedPropertyAccessException. Every exit path goes through finishWithResult, which
 * reports to the target fragment and dismisses.
 */
package autopayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputLayout
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.MoxyKtxDelegate
import app.inject.getErrorMessage
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.settings.autopayment.registration.AutoPaymentRegistrationView
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter
import ru.rostaxes.android.R

class AutoPaymentRegistrationDialog : MvpBottomSheetDialogFragment(), AutoPaymentRegistrationView {
    companion object;

    /**
     * The factory lambda builds the presenter from the app component, and Moxy keys it by this tag
     * string.
     */
    private val presenter: SettingsAutoPaymentRegistrationPresenter by MoxyKtxDelegate(
        mvpDelegate,
        SettingsAutoPaymentRegistrationPresenter::class.java.name + ".presenter"
    ) {
        App.app().settingsAutoPaymentRegistrationPresenter().apply {
            // Missing arguments become Bundle.EMPTY, so setArguments never receives null.
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    private lateinit var loadingBar: ProgressBar
    private lateinit var contentLayout: ConstraintLayout

    private lateinit var transportLayout: TextInputLayout
    private lateinit var payAmountLayout: TextInputLayout

    /**
     * Maps hasAutoPayment to RESULT_OK or RESULT_CANCELED and sends it with an empty Intent.
     */
    private fun finishWithResult(hasAutoPayment: Boolean, paymentId: Long?) {
        // With no target fragment no result is delivered, but the dialog is still dismissed.
        targetFragment?.onActivityResult(
            targetRequestCode,
            if (hasAutoPayment) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent()
        )
        dismiss()
    }

    /* AutoPaymentRegistrationView */

    override fun showLoading() {
        // Loading and content are shown one at a time, and showContent reverses this.
        loadingBar.visibility = View.VISIBLE
        contentLayout.visibility = View.GONE
    }

    override fun hideLoading() {
        // If the amount field has no EditText, no popup opens.
        val anchor = payAmountLayout.editText ?: return
        PopupMenu(requireContext(), anchor)
            .apply {
                inflate(R.menu.menu_auto_payment_amount)
                setOnMenuItemClickListener { menuItem ->
                    payAmountLayout.setTextWithoutHintAnimation(menuItem.title ?: "")

                    // Only the 1000 and 1500 item ids are matched, and any other item selects
                    // AMOUNT_500.
                    presenter.selectAmount(
                        when (menuItem.itemId) {
                            R.id.menuAutoPaymentAmount1000 -> AutoPayment.FineAmount.AMOUNT_1000
                            R.id.menuAutoPaymentAmount1500 -> AutoPayment.FineAmount.AMOUNT_1500
                            else -> AutoPayment.FineAmount.AMOUNT_500
                        }
                    )
                    true
                }
            }
            .show()
    }

    override fun showAutoPayments(transports: List<*>) {
        // The list is untyped, so entries that are not Transport are dropped. For example, two
        // Transports and a null give two menu items.
        val transportList = transports.filterIsInstance<Transport>()
        val anchor = transportLayout.editText ?: return
        PopupMenu(requireContext(), anchor)
            .apply {
                val names = transportList.map { it.getDisplayName() }
                names.forEach { menu.add(it) }
                setOnMenuItemClickListener { menuItem ->
                    transportLayout.setTextWithoutHintAnimation(menuItem.title ?: "")
                    // Picks the first transport whose display name equals the clicked title, so
                    // transports with the same name all resolve to the first one.
                    presenter.selectTransport(transportList.first { it.getDisplayName() == menuItem.title })
                    true
                }
            }
            .show()
    }

    /** The pay amount choice is the popup that hideLoading opens. */
    override fun showPayAmountPopup() = hideLoading()

    /** The transport choice is the popup that showAutoPayments opens. */
    override fun showTransportPopup(list: List<*>) = showAutoPayments(list)

    /** Fills in the chosen transport and amount, as showAutoPaymentError does. */
    override fun setDefaultChoice(transport: String, fineAmount: AutoPayment.FineAmount) =
        showAutoPaymentError(transport, fineAmount)

    override fun showContent() {
        loadingBar.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
    }

    override fun showError(payload: Bundle) {
        // The toast appears only while the dialog is attached, but the cancelled result is sent
        // either way.
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
        finishWithResult(false, null)
    }

    override fun showAutoPaymentError(transport: String, amount: AutoPayment.FineAmount) {
        transportLayout.setTextWithoutHintAnimation(transport)
        // Converts the amount back to its label string, and any amount other than 1000 or 1500 is
        // shown as the 500 label.
        payAmountLayout.setTextWithoutHintAnimation(getString(when(amount) {
            AutoPayment.FineAmount.AMOUNT_1000 -> R.string.settings_auto_payment_amount_1000
            AutoPayment.FineAmount.AMOUNT_1500 -> R.string.settings_auto_payment_amount_1500
            else -> R.string.settings_auto_payment_amount_500
        }))
    }

    override fun exit(hasAutoPayment: Boolean, paymentId: Long?) {
        // The success toast appears only when an auto payment was added.
        if (hasAutoPayment) context?.apply {
            showToastMessage(getString(R.string.settings_auto_payment_add_complete))
        }
        finishWithResult(hasAutoPayment, paymentId)
    }

    /* LCM */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate because the dialog is built after it.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_auto_payment_registration, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingBar = view.findViewById(R.id.pbLoading)
        contentLayout = view.findViewById(R.id.clContent)

        // The close icon only forwards to presenter.hideProgress and does not dismiss the dialog
        // here.
        view.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            presenter.hideProgress()
        }
        view.findViewById<AppCompatButton>(R.id.btnPlug).setOnClickListener {
            presenter.registerAutoPayment()
        }

        transportLayout = view.findViewById(R.id.tilTransport)
        // The fields act as pickers. Tapping one asks the presenter for choices, and nothing is
        // set up if the layout has no EditText.
        transportLayout.editText?.setOnClickListener {
            presenter.showTransports()
        }
        payAmountLayout = view.findViewById(R.id.tilPayAmount)
        payAmountLayout.editText?.setOnClickListener {
            presenter.showEmptyState()
        }
    }
}
