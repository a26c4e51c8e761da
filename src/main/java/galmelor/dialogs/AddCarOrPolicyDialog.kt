/*
 * Shows a bottom sheet with close, add-car and add-policy buttons. The two add buttons only
 * forward to a Moxy presenter, and the view callbacks openAddingScreen and openChooseCarDialog do
 * the navigation. The vehicle plates given to newInstance travel in the fragment arguments and are
 * handed on to ChooseCarDialog. Every path out of the sheet ends in dismiss().
 */
package galmelor.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.model.DocumentType2
import app.ui.binding.AddCarOrPolicyDialogBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.top.adding.AddingActivity

class AddCarOrPolicyDialog : BaseBottomSheetFragment<AddCarOrPolicyDialogBinding>(), AddCarOrPolicyView {

    private val presenter by moxyPresenter { App.appComponent.galmelorAddCarOrPolicy }

    companion object Factory {

        /**
         * Key under which newInstance stores the plates; openChooseCarDialog reads them back from
         * this dialog's own arguments with the same key.
         */
        private const val ARG_VEHICLE_PLATES = "argument_vehicle_plates"

        fun newInstance(vehiclePlates: List<String>): AddCarOrPolicyDialog =
            AddCarOrPolicyDialog().apply {
                arguments = createArguments(vehiclePlates)
            }

        private fun createArguments(vehiclePlates: List<String>): Bundle =
            bundleOf(ARG_VEHICLE_PLATES to vehiclePlates)

    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddCarOrPolicyDialogBinding.inflate(inflater, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireContext().createBottomSheetDialog(view)

    override fun onViewBound() {
        binding.run {
            closeIcon.setOnClickListener(::onCloseClick)
            addCarButton.setOnClickListener(::onAddCarClick)
            addPolicyButton.setOnClickListener(::onAddPolicyClick)
        }
    }

    private fun onCloseClick(view: View) {
        close()
    }

    private fun onAddCarClick(view: View) {
        presenter.onAddCarClicked()
    }

    private fun onAddPolicyClick(view: View) {
        presenter.onAddPolicyClicked()
    }

    override fun openAddingScreen() {
        startActivity(
            AddingActivity.newIntent(
                requireContext(),
                DocumentType2.TRANSPORT_GALMELOR
            )
        )
        // Dismissed after startActivity so the sheet is not left showing when the user returns
        // from the new screen.
        close()
    }

    override fun openChooseCarDialog() {
        // Missing arguments or plates give an empty list. The new sheet is shown through
        // parentFragmentManager, so this fragment does not own it and it stays up after close()
        // below.
        ChooseCarDialog.newInstance(
            arguments?.getStringArrayList(ARG_VEHICLE_PLATES) ?: arrayListOf()
        ).show(parentFragmentManager, null)
        close()
    }

    private fun close() {
        dismiss()
    }

}
