/*
 * Edits a Snils record: a masked number field plus surname, name and patronymic inputs, with a
 * Moxy presenter driving the screen through the ProfileSnilsView callbacks. The presenter comes
 * from the App component and receives the fragment arguments, including the id set by newInstance.
 * User actions such as the toolbar menu, help icon, save button, keyboard Done and number edits go
 * to the presenter. The presenter calls back to fill fields, set errors, show or dismiss the
 * LoadingDialog, open dialogs and close the screen.
 */
package profile.snils.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import app.aboutdialog.AboutDialogFragment
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.EditTextChangeWatcher
import app.inject.SpaceCollapsingWatcher
import app.inject.applyInputMask
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.hideKeyboardFor
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import app.inject.trimInputText
import app.ui.binding.ProfileSnilsFragmentBinding
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import snilsscreen.ProfileSnilsView
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Snils
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SnilsFragment :
    BaseBindingFragment<ProfileSnilsFragmentBinding>(),
    ProfileSnilsView {

    /**
     * moxyPresenter ties the presenter to the Moxy lifecycle; arguments fall back to Bundle.EMPTY
     * so setArguments never receives null.
     */
    private val presenter by moxyPresenter {
        App.component().profileSnilsPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    companion object {
        /**
         * Packs the id under argument_id in the fragment arguments, which reach the presenter
         * through setArguments when it is created.
         */
        fun newInstance(id: Long): SnilsFragment {
            return SnilsFragment().apply {
                arguments = bundleOf(
                    "argument_id" to id
                )
            }
        }
    }

    override fun View.onViewBound() {
        with(binding.toolbarView.toolbar) {
            title = context.getString(R.string.profile_snils_title_edit)
            setNavigationOnClickListener { closeScreen() }

            inflateMenu(R.menu.menu_profile_edit)
            // Any menu item triggers showNumber because the item id is not checked; returning true
            // marks the click as consumed.
            setOnMenuItemClickListener {
                presenter.showNumber()
                return@setOnMenuItemClickListener true
            }
        }

        setupSnilsInput()

        binding.ivSnilsHelp
            .setOnClickListener {
                presenter.onCancel()
            }

        binding.btnSave.setOnClickListener {
            submitForm()
        }
    }

    private fun setupSnilsInput() {
        val credentialsView = binding.credentialsView
        // The mask groups digits three, three, three, then two, so typing 12345678901 displays as
        // 123-456-789 01.
        binding.tilSnils.applyInputMask("[000]-[000]-[000] [00]")

        // Every edit of the number field notifies the presenter through onDialogDismissed.
        binding.tilSnils.editText?.let { editText ->
            EditTextChangeWatcher.addTextChangedListener(editText) { _, _, _, _ ->
                presenter.onDialogDismissed()
            }
        }

        listOf(
            credentialsView.tilSurname,
            credentialsView.tilName,
            credentialsView.tilPatronymic
        ).forEach { layout ->
            layout.editText?.addTextChangedListener(SpaceCollapsingWatcher())
        }

        credentialsView.tilPatronymic.editText?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Only the patronymic field, the last input, submits on the Done action; other action
            // ids return false and are left to the system.
            setOnEditorActionListener { _, actionId, _ ->
                var isHandled = false
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitForm()
                    isHandled = true
                }
                isHandled
            }
        }
    }

    private fun submitForm() {
        val credentialsView = binding.credentialsView

        // trimInputText runs on the name fields before they are read, so the presenter gets the
        // adjusted text, while the number field is read as it is.
        trimInputText(credentialsView.tilSurname)
        trimInputText(credentialsView.tilName)
        trimInputText(credentialsView.tilPatronymic)

        val snils = binding.tilSnils.getInputText()

        val data = listOf(
            credentialsView.tilSurname,
            credentialsView.tilName,
            credentialsView.tilPatronymic
        ).map { credential -> credential.id to credential.getInputText() }
            .toMap()

        presenter.checkCredentials(snils, data)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProfileSnilsFragmentBinding.inflate(inflater, container, false)

    override fun showSnils(snils: Snils) {
        with(binding) {
            val credentialsView = binding.credentialsView

            tilSnils.setTextWithoutHintAnimation(snils.number)
            // Only non-null name parts are written; a null part leaves whatever text that field
            // already holds.
            snils.surname?.let {
                credentialsView.tilSurname.setTextWithoutHintAnimation(it)
            }
            snils.name?.let {
                credentialsView.tilName.setTextWithoutHintAnimation(it)
            }
            snils.patronymic?.let {
                credentialsView.tilPatronymic.setTextWithoutHintAnimation(it)
            }
        }
    }

    override fun showSnilsError(errorRes: Int) {
        // errorRes is a string resource id resolved here; clearError removes the message again by
        // setting the error to null.
        binding.tilSnils.error = getString(errorRes)
    }

    override fun closeScreen() {
        // Hides the keyboard before onBackPressed pops the screen.
        activity?.hideKeyboard()
        activity?.onBackPressed()
    }

    override fun hideKeyboard() {
        // Does nothing when the fragment has no context or no view, for example after it is
        // detached.
        context?.let { context ->
            view?.let { view ->
                context.hideKeyboardFor(view)
            }
        }
    }

    override fun showSnilsInfo() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showConfirmDialog(snilsNumber: String) {
        // Yes calls presenter.deleteSnils, No only dismisses the dialog; nothing is shown when the
        // context is null.
        context?.let { context ->
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_snils_dialog_message, snilsNumber))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.deleteSnils()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun clearError() {
        binding.tilSnils.error = null
    }

    override fun showValidationErrors(validationResult: Map<Int, String?>) {
        // A null message clears that input's error, and ids that are not found in the current view
        // are skipped.
        validationResult.forEach { (inputId: Int, message: String?) ->
            view?.findViewById<TextInputLayout>(inputId)?.apply {
                error = message
            }
        }
    }

    override fun showMessage(payload: Bundle) {
        // Dismisses the LoadingDialog opened by showSnilsInfo before showing the payload's error
        // text as a toast.
        LoadingDialog.dismiss(childFragmentManager)
        context?.let {
            showToastMessage(it, payload.getErrorMessage(it))
        }
    }

    override fun showDocumentPicker() {
        // Opens the help dialog for the SNILS type on the parent fragment manager, without a tag.
        AboutDialogFragment.newInstance(AboutDialogFragment.HelpType.SNILS)
            .show(parentFragmentManager, null)
    }

    override fun hideInfoDialog() {
        // Closes the LoadingDialog opened by showSnilsInfo on the child fragment manager.
        LoadingDialog.dismiss(childFragmentManager)
    }
}
