package app.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.viewbinding.ViewBinding
import moxy.MvpAppCompatFragment

/**
 * A Moxy fragment whose views come from a view binding. The binding lives from onCreateView to
 * onDestroyView; [binding] throws outside that window, [hasBinding] tells whether it is there.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : MvpAppCompatFragment() {

    private var _binding: VB? = null
    protected val binding: VB get() = _binding!!

    /** True between onCreateView and onDestroyView. */
    protected val hasBinding: Boolean get() = _binding != null

    protected fun hasBinding(): Boolean = _binding != null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback goes away with the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabled first, so the activity's onBackPressed below does not come back
                    // into this callback.
                    isEnabled = shouldInterceptBack()
                    if (!isEnabled) {
                        requireActivity().onBackPressed()
                        isEnabled = true
                    }
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.onViewBound()
        onViewReady()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /** Called on the root view once the binding exists, before [onViewReady]. */
    open fun View.onViewBound() {}

    open fun onViewReady() {}

    /** True keeps the back press in this fragment; false lets the activity handle it. */
    open fun shouldInterceptBack(): Boolean = false
}
