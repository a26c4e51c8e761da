package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.error.BaseBindingDialogFragment
import app.ui.binding.LoadingDialogBinding

/**
 * The progress screen shown while the registration request runs; it cannot be cancelled by the
 * user, only hidden by [hide].
 */
class LoadingDialog : BaseBindingDialogFragment<LoadingDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoadingDialogBinding =
        LoadingDialogBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    companion object {
        private const val TAG = "dialogs.LoadingDialog"

        /** Shows the dialog unless one is already shown in [manager]. */
        fun show(manager: FragmentManager) {
            if (manager.findFragmentByTag(TAG) != null) return
            LoadingDialog().show(manager, TAG)
        }

        /** Hides the dialog shown by [show]; does nothing when there is none. */
        fun hide(manager: FragmentManager) {
            (manager.findFragmentByTag(TAG) as? LoadingDialog)?.dismissAllowingStateLoss()
        }
    }
}
