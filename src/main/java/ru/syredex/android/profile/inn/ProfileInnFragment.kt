/*
 * Drives a screen for editing one stored record made of a number and three name fields, plus a
 * delete action. On each text change, focus loss, keyboard Done or save tap, the fragment copies
 * the field contents into an InnData and hands it to the presenter. The presenter answers through
 * the InnView methods, such as filling fields, flagging errors, toggling the save button or
 * exiting. The record id travels in the fragment arguments under "argument_id" and is copied to
 * the presenter when it is created.
 */
package ru.syredex.android.profile.inn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import com.google.android.material.textfield.TextInputLayout
import app.base2.LoadingDialog
import app.ui.binding.ProfileInnBinding
import dialogs.AlertDialogBuilder
import app.inject.SpaceCollapsingWatcher
import app.inject.addTextChangedListener
import app.inject.clearInputFlag
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.setErrorState
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import app.aboutdialog.AboutDialogFragment
import app.inn.InnView
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.inn.ProfileInnPresenter.InnData
import ru.rostaxes.android.R

class ProfileInnFragment : BaseBindingFragment<ProfileInnBinding>(), InnView {

    /**
     * The fragment arguments are copied here, before the presenter's onFirstViewAttach reads the
     * id. If the fragment was built without newInstance, the Bundle.EMPTY fallback makes getLong
     * return 0.
     */
    private val presenter by moxyPresenter {
        App.component.provideProfileInnPresenter().apply {
            arguments = this@ProfileInnFragment.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Every keystroke recomputes whether the save button shows. Validation runs only when focus
     * leaves the field, so error marks are not shown while the user is still typing.
     */
    private fun attachListeners(view: TextInputLayout) {
        view.addTextChangedListener { _, _, _, _ ->
            presenter.updateSaveState(readInnData())
        }
        view.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // The Boolean returned by validateFields is ignored here; only the error display
                // it triggers matters.
                presenter.validateFields(readInnData())
            }
        }
    }

    private fun setupFields() {
        binding.numberLayout.editText?.clearInputFlag()
        attachListeners(binding.numberLayout)

        binding.credentialsLayout.apply {
            listOf(tilSurname, tilName, tilPatronymic).forEach {
                it.editText?.addTextChangedListener(SpaceCollapsingWatcher())
                it.editText?.clearInputFlag()
                attachListeners(it)
            }
        }

        // Done on the last field submits exactly like the save button. An invalid entry stays on
        // screen because saveInn validates first.
        binding.credentialsLayout.tilPatronymic.editText?.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE

            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.saveInn(readInnData())
                    true
                } else {
                    false
                }
            }
        }
    }

    /**
     * Only the three name fields are trimmed. Spaces in the number count toward its 12-character
     * check and toward change detection, while " Ivan " and "Ivan" compare equal for the name.
     */
    private fun readInnData(): InnData {
        return InnData(
            number = binding.numberLayout.getInputText(),
            name = binding.credentialsLayout.tilName.getInputText().trim(),
            surname = binding.credentialsLayout.tilSurname.getInputText().trim(),
            patronymic = binding.credentialsLayout.tilPatronymic.getInputText().trim()
        )
    }

    private fun setupToolbar() {
        binding.toolbar.toolbar.apply {
            title = context.getString(R.string.profile_inn_title_edit)
            setNavigationOnClickListener { presenter.onClose() }
            inflateMenu(R.menu.menu_profile_edit)
            // Any menu item tap is handled as a delete request, without checking which item was
            // chosen.
            setOnMenuItemClickListener {
                presenter.onDeleteRequested()
                true
            }
        }
    }

    override fun View.onViewBound() {
        setupToolbar()

        setupFields()

        binding.innInfoImage.setOnClickListener { presenter.onInfoClicked() }

        binding.saveButton.setOnClickListener { presenter.saveInn(readInnData()) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileInnBinding {
        return ProfileInnBinding.inflate(inflater, container, false)
    }

    override fun setError(
        numberError: Boolean,
        nameError: Boolean,
        surnameError: Boolean,
        patronymicError: Boolean
    ) {
        binding.numberLayout.setErrorState(numberError)
        binding.credentialsLayout.tilName.setErrorState(nameError)
        binding.credentialsLayout.tilSurname.setErrorState(surnameError)
        binding.credentialsLayout.tilPatronymic.setErrorState(patronymicError)
    }

    override fun showAboutDialog() {
        // With no fragment manager, for example when detached, the dialog is silently skipped; the
        // loading calls below behave the same way.
        fragmentManager?.let {
            AboutDialogFragment.newInstance(AboutDialogFragment.HelpType.INN).show(it, null)
        }
    }

    override fun fillData(inn: Inn) {
        binding.numberLayout.setTextWithoutHintAnimation(inn.number)
        binding.credentialsLayout.tilName.setTextWithoutHintAnimation(inn.name)
        binding.credentialsLayout.tilSurname.setTextWithoutHintAnimation(inn.surname)
        binding.credentialsLayout.tilPatronymic.setTextWithoutHintAnimation(inn.patronymic)
    }

    override fun exit() {
        activity?.hideKeyboard()
        activity?.onBackPressed()
    }

    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showContent() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    /**
     * Only the positive button reaches the presenter. The negative button has no listener, so it
     * just closes the dialog.
     */
    override fun showDeleteDialog(inn: String) {
        context?.let { context ->
            AlertDialogBuilder(context)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_inn_dialog_message, inn))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.deleteInn()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun showError(payload: Bundle) {
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    override fun setSaveButtonVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so the button takes no space when no field differs from the loaded
        // record.
        binding.saveButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * The key must match the "argument_id" string that the presenter reads in
         * onFirstViewAttach, saveInn and deleteInn.
         */
        fun newInstance(id: Long): ProfileInnFragment {
            return ProfileInnFragment().apply {
                arguments = bundleOf(
                    "argument_id" to id
                )
            }
        }
    }
}
