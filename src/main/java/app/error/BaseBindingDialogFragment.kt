/*
 * Supplies a title-less Moxy dialog fragment whose view comes from a ViewBinding that the subclass
 * creates. onCreate sets the style, and onCreateView inflates and stores the binding.
 * onViewCreated then styles the dialog window, and onDestroyView drops the binding, so binding is
 * usable only between onCreateView and onDestroyView.
 */
package app.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.inject.getColorCompat
import moxy.MvpAppCompatDialogFragment
import ru.rostaxes.android.R

abstract class BaseBindingDialogFragment<VB : ViewBinding> : MvpAppCompatDialogFragment() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    private var _binding: VB? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Base_AppTheme)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while the
        // fragment itself lives on.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.Animation_Dialog
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The status bar color is set only while the fragment has a context; when it is detached,
        // this step is skipped.
        context?.let { context ->
            dialog?.window?.statusBarColor = context.getColorCompat(R.color.colorPrimaryDark)
        }
    }

}
