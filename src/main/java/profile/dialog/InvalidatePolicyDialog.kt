/*
 * A bottom sheet that inflates its own view binding and closes when the user taps either the close
 * icon or the OK button. createBinding supplies the layout, onViewBound wires both click listeners
 * once the binding exists, and onCreateDialog builds the sheet from the fragment's context. Both
 * listeners route through close, so dismissal happens in one place.
 */
package profile.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.ui.binding.DialogInvalidatePolicyBinding

internal class InvalidatePolicyDialog : BaseBottomSheetFragment<DialogInvalidatePolicyBinding>() {

    private fun onCloseIconClick(view: View) {
        close()
    }

    private fun onOkClick(view: View) {
        close()
    }

    private fun close() {
        dismiss()
    }

    override fun onViewBound() {
        binding.apply {
            closeIcon.setOnClickListener(::onCloseIconClick)

            okButton.setOnClickListener(::onOkClick)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogInvalidatePolicyBinding {
        return DialogInvalidatePolicyBinding.inflate(inflater, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().createBottomSheetDialog(view)
    }
}
