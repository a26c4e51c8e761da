/*
 * Bottom sheet fragment whose dialog is built by createBottomSheetDialog from the fragment's
 * current view. Once the binding is ready, onViewBound wires its single button to dismiss the
 * sheet.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.ui.binding.DialogSparesBinding

class CloseDialog : BaseBottomSheetFragment<DialogSparesBinding>() {

    /**
     * view may still be null here, because onCreateDialog runs before the view is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        requireContext().createBottomSheetDialog(view)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DialogSparesBinding.inflate(inflater, container, false)

    override fun onViewBound() {
        with(binding) {
            btnSuper.setOnClickListener { dismiss() }
        }
    }

}
