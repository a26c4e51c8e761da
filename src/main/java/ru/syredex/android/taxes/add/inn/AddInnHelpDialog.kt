/*
 * Full-screen help for INN entry. The toolbar close icon dismisses it, and tapping the search area
 * posts an empty result under "request_inn_key_help_open_passport", which AddInnFragment forwards
 * to its presenter, then dismisses.
 */
package ru.syredex.android.taxes.add.inn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import ru.syredex.android.common.ui.dialog.FullScreenDialog
import ru.rostaxes.android.R

class AddInnHelpDialog : FullScreenDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_add_inn_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.setTitle(R.string.add_inn_help_dialog_title)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
        toolbar.setNavigationIcon(R.drawable.ic_app_close)

        // Line breaks in the string resource become spaces, so the text flows as one paragraph
        // here.
        view.findViewById<TextView>(R.id.tvSearch).text = getString(R.string.add_inn_search).replace("\n", " ")

        val flSearch = view.findViewById<View>(R.id.flSearch)
        flSearch.setOnClickListener {
            // The bundle is empty because the key alone signals the event; the result is posted
            // before dismissing.
            parentFragmentManager.setFragmentResult("request_inn_key_help_open_passport", bundleOf())
            dismiss()
        }
    }
}
