/*
 * Shows payment details in a bottom-sheet dialog: a date, an optional crossed-out full amount, the
 * offence description and amount, a fee, an optional discount and a summary total. newInstance
 * puts a NativePaymentInfo in the arguments, and the presenter gets those arguments when it is
 * created. The presenter then fills the screen through the FeeInfoView methods. The binding exists
 * only from onCreateView until onDestroyView, so those fill calls must arrive while the view is
 * alive.
 */
package feeinfo

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.NativePaymentInfoDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfoPresenter
import ru.rostaxes.android.R

class NativePaymentInfoFragment : MvpBottomSheetDialogFragment(), FeeInfoView {

    /**
     * The lambda runs when Moxy builds the presenter, so the arguments reach it once. Bundle.EMPTY
     * stands in when the fragment was made without arguments.
     */
    private val presenter by moxyPresenter {
        App.appComponent().nativePaymentInfoPresenter().apply {
            restoreArguments(arguments ?: Bundle.EMPTY)
        }
    }

    private var binding: NativePaymentInfoDialogBinding? = null
    /**
     * Throws a NullPointerException when no view exists, for example after onDestroyView.
     */
    private val nonNullBinding get() = binding!!

    override fun fillInfo(date: String, fullAmount: String?, offenceDescription: String, offenceAmount: String) {
        nonNullBinding.run {
            tvDate.text = date
            // A null full amount hides the view, and its text is set to null.
            tvFullAmount.isVisible = fullAmount != null
            tvFullAmount.text = fullAmount
            // The flag is OR-ed into the existing paint flags, so the other flags stay and
            // repeated calls change nothing further.
            tvFullAmount.paintFlags = tvFullAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            tvOffenceDescription.text = offenceDescription
            tvAmount.text = offenceAmount
        }
    }

    override fun fillFee(amount: String) {
        nonNullBinding.tvFeeAmount.text = amount
    }

    override fun fillDiscount(amount: String?) {
        nonNullBinding.run {
            // A null amount hides the whole discount block rather than showing an empty value.
            clDiscount.isVisible = amount != null
            tvDiscountAmount.text = amount
        }
    }

    override fun fillSummaryAmount(summaryAmount: String) {
        nonNullBinding.tvSummaryAmount.text = summaryAmount
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme).apply {
            // Tapping outside the sheet does not close it, so ivClose or the back button must be
            // used.
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NativePaymentInfoDialogBinding.inflate(inflater, container, false)
        return nonNullBinding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep references to the destroyed views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        nonNullBinding.ivClose.setOnClickListener { dismiss() }
    }

    companion object {

        fun newInstance(extraData: NativePaymentInfo): NativePaymentInfoFragment {
            val fragment = NativePaymentInfoFragment()
            // This bundle is what restoreArguments receives when the presenter is created.
            fragment.arguments = bundleOf("extra_data" to extraData)
            return fragment
        }
    }
}
