/*
 * Bottom sheet offering a payment action, driven by a Moxy presenter that receives the dialog's
 * action and click-event arguments. The first button asks the presenter to open the payment URL,
 * and the presenter answers through openUrl, which opens a browser tab and then dismisses the
 * sheet. The second button asks the presenter to close the screen, while the close icon dismisses
 * the sheet directly. The sheet opens fully expanded and cannot be swiped away.
 */
package policy.status

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBottomSheetFragment
import app.inject.openUrlInBrowserTab
import app.ui.binding.PayPolicyDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import paypolicy.PayPolicyView

class PayPolicyDialog : BaseBottomSheetFragment<PayPolicyDialogBinding>(), PayPolicyView {

    /**
     * moxyPresenter creates the presenter lazily and hands it the arguments when it is created;
     * missing arguments become Bundle.EMPTY.
     */
    private val presenter by moxyPresenter {
        App.component.payPolicyPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    companion object {
        private const val ARGUMENT_ACTION = "argument_action"
        private const val ARGUMENT_CLICK_EVENT = "argument_click_event"

        fun newInstance(action: String, eventClick: String): PayPolicyDialog {
            return PayPolicyDialog().apply {
                arguments = createArguments(action, eventClick)
            }
        }

        fun createArguments(action: String, eventClick: String): Bundle {
            return bundleOf(
                ARGUMENT_ACTION to action,
                ARGUMENT_CLICK_EVENT to eventClick
            )
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PayPolicyDialogBinding = PayPolicyDialogBinding.inflate(inflater, container, false)

    override fun onViewBound() {
        binding.closeImage.setOnClickListener { close() }
        binding.firstActionButton.setOnClickListener { presenter.openPaymentUrl() }
        binding.secondActionButton.setOnClickListener { presenter.closeScreen() }
    }

    override fun openUrl(url: String) {
        requireContext().openUrlInBrowserTab(url)
        close()
    }

    override fun close() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(
            requireContext(),
            R.style.BottomSheetDialogTheme
        ).apply {
            setOnShowListener {
                // The parent of the fragment's view is the sheet container that carries the
                // BottomSheetBehavior; if there is no view yet, this setup is skipped.
                val root = view?.parent as View?
                if (root != null) {
                    val sheetBehavior = BottomSheetBehavior.from(root)
                    sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // Because the sheet is not hideable, dragging it down does not dismiss it.
                    sheetBehavior.isHideable = false
                }
            }
        }
    }
}
