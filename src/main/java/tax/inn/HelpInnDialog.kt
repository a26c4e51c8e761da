/*
 * Shows a help dialog with a close button and an optional passport search row. Tapping the row
 * posts an empty fragment result under KEY_REQUEST_HELP_OPEN_PASSPORT to the fragment manager
 * hosting the dialog, then closes the dialog.
 */
package tax.inn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.error.BaseBindingDialogFragment
import app.ui.binding.AddInnHelpDialogBinding
import ru.rostaxes.android.R

internal class HelpInnDialog : BaseBindingDialogFragment<AddInnHelpDialogBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar.toolbar) {
            setTitle(R.string.add_inn_help_dialog_title)
            setNavigationOnClickListener(this@HelpInnDialog::handleCloseClick)
            setNavigationIcon(R.drawable.ic_app_close)
        }
        // Newlines in the string resource become spaces so the text runs on as one line.
        binding.searchText.text = getString(R.string.add_inn_search)
            .replace("\n", " ")
        // Hidden only when the argument is explicitly false; a dialog built with the plain
        // constructor has no arguments and shows the row.
        binding.searchContainer.isVisible =
            arguments?.getBoolean(IS_SHOW_PASSPORT_SEARCH, true) ?: true
        binding.searchContainer.setOnClickListener(this::handlePassportSearchClick)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = AddInnHelpDialogBinding.inflate(inflater, container, false)

    private fun handleCloseClick(v: View) {
        dismiss()
    }

    private fun handlePassportSearchClick(v: View) {
        // Posted before dismiss; the bundle is empty because the key alone carries the choice.
        parentFragmentManager.setFragmentResult(KEY_REQUEST_HELP_OPEN_PASSPORT, bundleOf())
        dismiss()
    }

    companion object {

        private const val IS_SHOW_PASSPORT_SEARCH = "argument_is_show_passport_search"

        fun newInstance(isShowPassportSearch: Boolean) = HelpInnDialog().apply {
            arguments = bundleOf(IS_SHOW_PASSPORT_SEARCH to isShowPassportSearch)
        }

        /**
         * Internal so AddInnFragment can register a listener for this key.
         */
        internal const val KEY_REQUEST_HELP_OPEN_PASSPORT = "request_inn_key_help_open_passport"
    }
}
