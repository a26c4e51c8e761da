/*
 * Shows a full-screen loading dialog with an optional title and subtitle, keeping at most one per
 * FragmentManager through the fixed tag "LoadingDialog". show() puts the texts into the arguments
 * bundle, onViewCreated copies them to the views, and dismiss() finds the same tag.
 */
package ru.syredex.android.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import ru.syredex.android.common.ui.dialog.FullScreenDialog
import ru.rostaxes.android.R

class LoadingDialog : FullScreenDialog() {
    companion object {
        fun show(manager: FragmentManager, title: String? = null, subtitle: String? = null) {
            // If a dialog with this tag is already in the manager, the call returns early, so
            // repeated loading calls do not stack dialogs.
            if (manager.findFragmentByTag("LoadingDialog") as LoadingDialog? != null) return
            LoadingDialog().apply {
                arguments = bundleOf("title" to title, "subtitle" to subtitle)
            }.show(manager, "LoadingDialog")
        }

        fun dismiss(manager: FragmentManager) {
            (manager.findFragmentByTag("LoadingDialog") as LoadingDialog?)?.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.dialog_loading, container, false).apply {
            // The dialog cannot be cancelled by the user, so it closes only through dismiss().
            isCancelable = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            view.findViewById<TextView>(R.id.tvTitle).run {
                // A null value jumps out of run before the assignment, so the layout's own text
                // stays.
                text = it.getString("title") ?: return@run
            }
            view.findViewById<TextView>(R.id.tvSubtitle).run {
                text = it.getString("subtitle") ?: return@run
            }
        }
    }
}
