/*
 * A base for MVP fragments that are built from a layout resource id. onAttach registers a
 * back-press callback that asks isBackBlocked on every press. onViewCreated calls initViews on the
 * root view and then onViewReady. Subclasses override these three hooks.
 */
package ru.syredex.android.common.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import moxy.MvpAppCompatFragment

/**
 * Базовый класс всех фрагментов, к которым применимы MVP абстракции.
 */
abstract class BaseFragment(content: Int) : MvpAppCompatFragment(content) {

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Passing this as the lifecycle owner ties the callback to the fragment's lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // If isBackBlocked returns true, the callback stays enabled and the press is
                    // consumed. If it returns false, the callback disables itself so onBackPressed
                    // reaches the next handler, then re-enables for the next press.
                    isEnabled = isBackBlocked()

                    if (!isEnabled) {
                        requireActivity().onBackPressed()
                        isEnabled = true
                    }
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViews runs before onViewReady, so onViewReady sees views that are already set up.
        view.initViews()
        onViewReady()
    }

    open fun onViewReady() {}

    open fun View.initViews() {}

    open fun isBackBlocked(): Boolean = false

}
