package app.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import moxy.MvpAppCompatFragment

/**
 * A Moxy fragment that inflates [contentLayoutId] and hands the view to [onViewBound].
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : MvpAppCompatFragment(contentLayoutId) {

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.onViewBound()
        onViewReady()
    }

    /** Called on the inflated root view, before [onViewReady]. */
    open fun View.onViewBound() {}

    open fun onViewReady() {}

    /** True keeps the back press in this fragment; false lets the activity handle it. */
    open fun shouldInterceptBack(): Boolean = false
}
