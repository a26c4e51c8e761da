/*
 * A bottom-sheet dialog where the user picks how much of a tax amount to pay. newInstance stores
 * the full and minimum amounts, and the presenter receives them when it is created. The fragment
 * sends each typed edit, each tapped suggestion button and each Next press to the presenter. The
 * presenter then sets the remainder text, hint, suggestion labels, errors and field text.
 * returnResult hands the chosen amount to the target fragment and closes the dialog. Every view
 * field is lateinit and is assigned in onViewCreated, so the presenter's view calls depend on that
 * having run.
 */
package soltazo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.google.android.material.textfield.TextInputLayout
import app.inject.addTextChangedListener
import app.inject.getInputText
import app.inject.setErrorState
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.taxes.details.soltazo.SoltaZoPresenter
import ru.rostaxes.android.R

class SoltaZoFragment : MvpBottomSheetDialogFragment(), SoltaZoView {

    private val presenter by moxyPresenter {
        App.appComponent().soltaZoPresenter().also {
            // The ?: 0 handles null arguments. A missing key also gives 0 from getLong, so a
            // fragment made without newInstance starts with both amounts at 0.
            it.setTaxAmount(arguments?.getLong("argument_full_amount") ?: 0)
            it.setMinAmount(arguments?.getLong("argument_min_amount") ?: 0)
        }
    }

    private lateinit var ivCross: ImageView
    private lateinit var tvRemainderAmount: TextView
    private lateinit var tilPayAmount: TextInputLayout
    private lateinit var btnPartSmall: Button
    private lateinit var btnPartMedium: Button
    private lateinit var btnPartFull: Button
    private lateinit var btnNext: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tax_partial_pay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivCross = view.findViewById(R.id.ivCross)
        tvRemainderAmount = view.findViewById(R.id.tvRemainderAmount)
        tilPayAmount = view.findViewById(R.id.tilPayAmount)
        btnPartSmall = view.findViewById(R.id.btnPartSmall)
        btnPartMedium = view.findViewById(R.id.btnPartMedium)
        btnPartFull = view.findViewById(R.id.btnPartFull)
        btnNext = view.findViewById(R.id.btnNext)

        ivCross.setOnClickListener { dismiss() }

        tilPayAmount.addTextChangedListener { before, _, new, after ->
            // The replaced text is dropped; the new input is the untouched parts around the inserted text
            presenter.onAmountChanged(before + new + after)
            // This runs after the presenter call, so any error shown during onAmountChanged is
            // hidden again right away. An error stays visible only until the next edit.
            clearAmountError()
        }

        val onPartClickListener = View.OnClickListener {
            // The button's own label is sent as-is, so the presenter gets exactly the string
            // showPartButtons put on that button.
            val sum = (it as Button).text.toString()
            presenter.onSuggestedSumClicked(sum)
        }
        btnPartSmall.setOnClickListener(onPartClickListener)
        btnPartMedium.setOnClickListener(onPartClickListener)
        btnPartFull.setOnClickListener(onPartClickListener)

        btnNext.setOnClickListener {
            // Next does not close the dialog by itself. It only passes the field's current text to
            // the presenter.
            presenter.validateAmount(tilPayAmount.getInputText())
        }
    }

    override fun showRemainder(remainder: String) {
        // Shows an empty string when the fragment has no context.
        tvRemainderAmount.text = context?.getString(R.string.tax_details_partial_pay_dialog_debt_amount_pattern, remainder) ?: ""
    }

    override fun setAmountText(amount: String) {
        // Replaces the whole content of the existing Editable in place. If editText is null,
        // nothing happens.
        tilPayAmount.editText?.text?.let { it.replace(0, it.length, amount) }
    }

    override fun showAmountError(error: String?) {
        // The remainder line is hidden while an error shows, and clearAmountError brings it back.
        tvRemainderAmount.isVisible = false
        if (error != null) {
            tilPayAmount.isErrorEnabled = true
            tilPayAmount.error = error
        } else {
            // With no message, the error state is turned on through setErrorState instead of
            // showing an error text.
            tilPayAmount.setErrorState(true)
        }
    }

    override fun showHint(hint: String) {
        tilPayAmount.hint = hint
    }

    /**
     * The small and medium buttons are only ever shown here, never hidden. For example, (null,
     * "500", "1000") reveals only the medium button, and a later null leaves an earlier label
     * visible. The full button's label is always set, but its visibility is not changed.
     */
    override fun showPartButtons(smallValue: String?, mediumValue: String?, full: String) {
        if (smallValue != null) {
            btnPartSmall.text = smallValue
            btnPartSmall.isVisible = true
        }
        if (mediumValue != null) {
            btnPartMedium.text = mediumValue
            btnPartMedium.isVisible = true
        }

        btnPartFull.text = full
    }

    override fun returnResult(payAmount: Long) {
        val intent = Intent().putExtra("extra_pay_amount_result", payAmount)
        // With no target fragment the result is dropped, but the dialog still closes.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        dismiss()
    }

    private fun clearAmountError() {
        // Undoes showAmountError: the remainder shows again and the error display is turned off.
        tvRemainderAmount.isVisible = true
        tilPayAmount.isErrorEnabled = false
    }

    companion object {
        /**
         * The amounts go in as Long under the keys that the presenter factory reads back.
         */
        fun newInstance(amountFull: Long, minAmount: Long): SoltaZoFragment = SoltaZoFragment().apply {
            val bundle = bundleOf(
                "argument_full_amount" to amountFull,
                "argument_min_amount" to minAmount
            )
            arguments = bundle
        }
    }
}
