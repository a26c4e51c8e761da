/*
 * A bottom sheet offering actions for one transport entry, driven by a Moxy presenter that
 * receives the fragment's arguments. newInstance packs the transport id, name and organization id
 * into the arguments bundle, which the presenter reads when it is created. Taps on the rows and
 * the close icon go to the presenter, which calls back through the view methods to update the
 * header, toggle the loading dialog, show toasts or open confirmation dialogs. A confirmed
 * deletion is posted as a fragment result on the activity's fragment manager, and then the sheet
 * dismisses itself.
 */
package profile.transport.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base2.LoadingDialog
import app.error.BaseBottomSheetFragment
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.ui.binding.TransportBottomMenuBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.transport.dialog.menu.TransportBottomMenuPresenter
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ui.profile.stsdialog.AttachStsDialog

class TransportBottomMenuFragment : BaseBottomSheetFragment<TransportBottomMenuBinding>(),
    TransportBottomMenuView {

    /**
     * readArguments runs inside the factory, so it runs only when Moxy creates the presenter and
     * not each time the view is recreated.
     */
    private val presenter by moxyPresenter {
        App.appComponent.transportBottomMenuPresenter().apply { readArguments(arguments) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TransportBottomMenuBinding.inflate(inflater, container, false)

    override fun onViewBound() {
        binding.apply {
            // The move row and the remove row call different presenter methods, and the
            // presenter's calls back into this view decide what follows.
            llMove.setOnClickListener { presenter.onMenuItemClick() }
            llRemove.setOnClickListener { presenter.showTransportName() }
            ivClose.setOnClickListener { presenter.close() }
        }
    }

    override fun showToast(payload: Bundle) {
        val message = payload.getErrorMessage(requireContext())
        requireContext().showToastMessage(message)
    }

    override fun showTransportDialog(transportId: Long) {
        // The dialog is shown on the activity's fragment manager rather than this sheet's, so it
        // does not depend on the sheet staying open.
        AttachStsDialog.newInstance(transportId).show(requireActivity().supportFragmentManager, null)
    }

    /**
     * The icon, title and arrow visibility are set together, so the move row shows whichever
     * variant the presenter picks.
     */
    override fun updateHeader(@DrawableRes iconId: Int, @StringRes titleId: Int, hasArrow: Boolean) {
        binding.apply {
            ivMoveIcon.setImageResource(iconId)
            moveText.setText(titleId)
            ivArrow.isVisible = hasArrow
        }
    }

    override fun openBottomMenu() {
        // Despite the method name, this hides the loading dialog on the parent fragment manager.
        LoadingDialog.dismiss(parentFragmentManager)
    }

    override fun showBottomMenu() {
        // Shows the loading dialog on the same parent fragment manager that the method above
        // dismisses from.
        LoadingDialog.show(parentFragmentManager)
    }

    override fun showMoveToPersonalDialog() {
        // A null context means the fragment is detached, and then no dialog is built.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_move_to_personal_title)
                .setMessage(getString(R.string.profile_dialog_move_to_personal_subtitle))
                .setPositiveButton(R.string.app_apply) { _, _ -> presenter.moveTransport() }
                .setNegativeButton(R.string.app_cancel, null)
                .create()
                .show()
        }
    }

    override fun showDeleteDialog(transportName: String) {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_transport_dialog_message, transportName))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    // Reports the confirmed deletion to the activity's listeners
                    requireActivity().supportFragmentManager.setFragmentResult("delete_request_key", bundleOf())
                    // The sheet closes only after the result is posted, so the result is sent
                    // before the sheet goes away.
                    dismiss()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun close() {
        dismiss()
    }

    companion object {
        fun newInstance(
            transportId: Long,
            transportName: String?,
            transportOrganizationId: Long?
        ): TransportBottomMenuFragment =
            TransportBottomMenuFragment().apply {
                // These keys must match the ones readArguments looks up, and the name and
                // organization id may be stored as null.
                arguments = bundleOf(
                    "argument_transport_id" to transportId,
                    "argument_transport_name" to transportName,
                    "argument_organization_id" to transportOrganizationId
                )
            }
    }
}
