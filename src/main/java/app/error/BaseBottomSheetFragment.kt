/*
 * Moxy bottom-sheet base that inflates a ViewBinding supplied by the subclass and exposes it
 * through binding until onDestroyView clears it. onViewCreated then calls the onViewBound hook, so
 * subclasses wire their views once the binding exists.
 */
package app.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import moxy.MvpBottomSheetDialogFragment

abstract class BaseBottomSheetFragment<VB : ViewBinding> : MvpBottomSheetDialogFragment() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    private var _binding: VB? = null
    protected val binding get() = _binding!!

    /**
     * Runs only after the binding is set; the default does nothing.
     */
    protected open fun onViewBound() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewBound()
    }
}
