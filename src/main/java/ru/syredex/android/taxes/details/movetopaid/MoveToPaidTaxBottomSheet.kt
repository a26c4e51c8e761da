/*
 * Shows a bottom sheet with a tax amount, a title, a description and an action button, and leaves
 * the decisions to a presenter taken from the app component. newInstance stores the TaxInfo under
 * "argument_tax", and the presenter gets the whole arguments bundle when Moxy first creates it.
 * Clicks on the close icon and the action button go to the presenter. The presenter answers
 * through the PaymentView callbacks: showTaxValue fills the texts, showLoading reveals the
 * progress bar, and the success or error callback ends the flow.
 */
package ru.syredex.android.taxes.details.movetopaid

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBottomSheetFragment
import moxy.ktx.moxyPresenter
import app.inject.ErrorHandler
import app.inject.toAmount
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.rostaxes.android.R
import app.ui.binding.MoveToPaidBinding
import app.payment4.PaymentView

class MoveToPaidTaxBottomSheet : BaseBottomSheetFragment<MoveToPaidBinding>(), PaymentView {
    @Suppress("HasPlatformType")
    private val presenter by moxyPresenter {
        App.appComponent().moveToPaidTaxPresenter().also {
            // requireArguments throws if the sheet was created without arguments, so the sheet
            // must be built through newInstance.
            it.arguments = requireArguments()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeResize)
    }

    override fun onViewBound() {
        super.onViewBound()
        with(binding) {
            ivClose.setOnClickListener(::onFirstButtonClick)
            btnAction.setOnClickListener(::onSecondButtonClick)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MoveToPaidBinding = MoveToPaidBinding.inflate(inflater, container, false)

    private fun onFirstButtonClick(view: View?) {
        presenter.onCloseClick()
    }

    private fun onSecondButtonClick(view: View?) {
        presenter.onMoveClick()
    }

    override fun showTaxValue(debt: Long, debtTypeText: String?, description: String, amount: String?) {
        binding.tvAmount.text = debt.toAmount(requireContext())
        binding.tvTitle.text = debtTypeText
        binding.tvDescription.text = description
        binding.btnAction.text = amount
    }

    override fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
    }

    override fun showMoveToPaidSuccess() {
        dismiss()
        // The result carries no data, so the target fragment only learns that the move succeeded.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    override fun showMoveToPaidError(error: Error) {
        binding.pbLoading.visibility = View.GONE
        context?.let { ErrorHandler.showError(it, error) }
    }

    companion object {
        fun newInstance(tax: MoveToPaidTaxPresenter.TaxInfo): MoveToPaidTaxBottomSheet = MoveToPaidTaxBottomSheet().apply {
            arguments = bundleOf("argument_tax" to tax)
        }
    }

    override fun close() {
        dismiss()
    }
}
