/*
 * Bottom sheet that lists transport organizations so an STS can be attached to the chosen one. The
 * moxy presenter gets the transport id from the fragment arguments and supplies the list. Item
 * taps and the close and OK buttons all go to the presenter. The presenter then calls back into
 * the view to show progress and messages, enable confirmation and close. The sheet is expanded as
 * soon as the dialog shows.
 */
package ui.profile.stsdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base2.LoadingDialog
import app.error.BaseBottomSheetFragment
import app.inject.getErrorMessage
import app.inject.setViewTintRes
import app.inject.showToastMessage
import app.ui.binding.DialogTransportOrganizationBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter
import ru.rostaxes.android.R
import ui.transport.TransportOrganizationAdapter

class AttachStsDialog : BaseBottomSheetFragment<DialogTransportOrganizationBinding>(), AttachStsView {

    companion object {

        /**
         * The id is the only argument; the presenter reads it from this bundle.
         */
        fun newInstance(transportId: Long) = AttachStsDialog().apply {
            arguments = bundleOf("argument_transport_id" to transportId)
        }
    }

    private val presenter: AttachStsToOrganizationPresenter by moxyPresenter {
        App.appComponent.provideAttachStsToOrganizationPresenter().apply {
            // Unlike in some dialogs, arguments are passed unchanged here and may be null.
            readArguments(arguments)
        }
    }

    private var adapter: TransportOrganizationAdapter? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            expandSheet()
        }
        return dialog
    }

    // Opens the bottom sheet fully once the dialog is shown
    private fun expandSheet() {
        (view?.parent as View?)?.also {
            // `from` throws if the parent has no `BottomSheetBehavior`. The null-safe chain only
            // covers a missing view.
            BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogTransportOrganizationBinding.inflate(inflater, container, false)

    override fun onViewBound(): Unit = with(binding) {
        // A null payload is replaced with `Bundle.EMPTY`, so the presenter never receives null.
        adapter = TransportOrganizationAdapter { item, payload -> presenter.onItemSelected(item, payload ?: Bundle.EMPTY) }
        list.adapter = adapter

        closeIcon.setOnClickListener {
            presenter.close()
        }
        okButton.setOnClickListener {
            presenter.attachSts()
        }

        // Tints the sheet container behind the content, not the content view itself.
        view?.parent?.let {
            (it as View).setViewTintRes(R.color.base_white_gray)
        }
    }

    override fun showProgress() {
        // The loading dialog goes into the parent's fragment manager, next to this sheet.
        // `hideProgress` must use the same manager to find it.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showMessage(message: Bundle) {
        // `requireContext` throws if the sheet is already detached when a message arrives.
        showToastMessage(requireContext(), message.getErrorMessage(requireContext()))
    }

    override fun hideProgress() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun enableConfirmButton(): Unit = with(binding) {
        // Nothing here disables the button again; once enabled it stays enabled.
        okButton.isEnabled = true
    }

    override fun showItems(items: List<Any>) {
        // Items arriving before `onViewBound` creates the adapter are dropped.
        adapter?.submitList(items)
    }

    override fun close() {
        dismiss()
    }
}
