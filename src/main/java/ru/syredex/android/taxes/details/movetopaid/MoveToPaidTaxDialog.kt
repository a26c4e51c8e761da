/*
 * Shows a full-screen dialog for the same move-to-paid flow, driven by the same presenter type
 * through PaymentView, with its fixed texts taken from string resources. The toolbar's navigation
 * button closes the dialog directly, while the bbMoveToPaid button forwards to
 * presenter.onMoveClick. Loading appears as a separate LoadingDialog in the child fragment
 * manager, so the success and error callbacks both dismiss it first. On success the dialog also
 * dismisses itself and sends RESULT_OK, with no data, to its target fragment.
 */
package ru.syredex.android.taxes.details.movetopaid

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import moxy.ktx.moxyPresenter
import app.inject.ErrorHandler
import app.inject.toAmount
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.rostaxes.android.R
import app.base2.LoadingDialog
import app.payment4.PaymentView
import app.dialog.FullScreenDialogFragment

class MoveToPaidTaxDialog : FullScreenDialogFragment(), PaymentView {

    @Suppress("HasPlatformType")
    private val presenter by moxyPresenter {
        App.appComponent().moveToPaidTaxPresenter().also {
            // Unlike the bottom sheet, this dialog falls back to an empty bundle when arguments
            // are missing instead of throwing, so the presenter then gets no "argument_tax" entry.
            it.arguments = arguments ?: Bundle.EMPTY
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.dialog_tax_move_to_paid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar?>(R.id.app_toolbar)
        toolbar?.apply {
            setTitle(R.string.tax_move_to_paid_title)
            setNavigationOnClickListener(::onCloseClick)
        }
        view.findViewById<View?>(R.id.bbMoveToPaid)?.setOnClickListener(::onPayClick)
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.tax_move_to_paid_msg_title)
        view.findViewById<TextView>(R.id.tvDescription1).setText(R.string.tax_move_to_paid_msg_desc_1)
        view.findViewById<TextView>(R.id.tvDescription2).setText(R.string.tax_move_to_paid_msg_desc_2)
        view.findViewById<TextView>(R.id.tvDescription3).setText(R.string.tax_move_to_paid_msg_desc_3)
    }

    private fun onCloseClick(view: View) {
        // This dismisses the dialog without calling the presenter, so presenter.onCloseClick never
        // runs on this path.
        dismiss()
    }

    private fun onPayClick(view: View) {
        presenter.onMoveClick()
    }

    override fun showTaxValue(debt: Long, debtTypeText: String?, description: String, amount: String?) {
        // The amount is set only while both the context and the view exist; otherwise the update
        // is skipped. This layout does not show debtTypeText or amount.
        context?.let { view?.findViewById<TextView?>(R.id.tvTaxAmount)?.text = debt.toAmount(it) }
        view?.findViewById<TextView?>(R.id.tvTaxDescription)?.text = description
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showMoveToPaidSuccess() {
        LoadingDialog.dismiss(childFragmentManager)
        dismiss()
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
    }

    override fun showMoveToPaidError(error: Error) {
        LoadingDialog.dismiss(childFragmentManager)
        context?.let { ErrorHandler.showError(it, error) }
    }

    override fun close() {
        dismiss()
    }

    companion object {
        fun newInstance(tax: MoveToPaidTaxPresenter.TaxInfo): MoveToPaidTaxDialog = MoveToPaidTaxDialog().apply {
            arguments = bundleOf("argument_tax" to tax)
        }
    }
}
