/*
 * Lets the user edit a stored passport on a Moxy-managed screen. The fragment sets up masks,
 * whitespace handling and error clearing on the inputs, and passes toolbar, Done and save actions
 * to the passport presenter. The presenter can call back through the ProfilePassportView methods.
 * submitForm trims the name fields and sends a map from each TextInputLayout id to its text to
 * validateAndSaveFields. Errors come back keyed by the same ids and are set on the matching
 * layouts, while a LoadingDialog in the child fragment manager is shown and dismissed by those
 * callbacks.
 */
package passport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.DateUtils
import app.inject.EditTextChangeWatcher
import app.inject.SpaceCollapsingWatcher
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.clearInputFlag
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboard
import app.inject.hideKeyboardFor
import app.inject.setErrorState
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import app.ui.binding.PassportProfileBinding
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Passport
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PassportFragment : BaseBindingFragment<PassportProfileBinding>(), ProfilePassportView {

    companion object {

        /**
         * The id is stored as a Long under "argument_id" and reaches the presenter through
         * setArguments when the presenter is created.
         */
        fun newInstance(passportId: Long): PassportFragment = PassportFragment().apply {
            arguments = bundleOf("argument_id" to passportId)
        }
    }

    /**
     * Moxy creates the presenter on first use and keeps it across configuration changes; a
     * fragment built without newInstance hands it Bundle.EMPTY instead of null.
     */
    private val presenter by moxyPresenter {
        App.appComponent.providePassportPresenter().apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Стрип для трима поля ввода
     */
    private fun TextInputLayout.trimFieldText() {
        // Writes the text back trimmed, so "  abc " becomes "abc"; when there is no text the field
        // is set to an empty string.
        editText?.text?.toString().also { text ->
            editText?.setText(text?.trim() ?: "")
        }
    }

    /**
     * Настройка полей ввода после связывания с вью
     */
    private fun setupInputs() {
        // Only the three name fields get SpaceCollapsingWatcher and clearInputFlag; the date and
        // number fields get input masks instead.
        with(binding.llSearchByPassport) {
            listOf(
                credentialsInputs.tilSurname,
                credentialsInputs.tilName,
                credentialsInputs.tilPatronymic
            ).forEach {
                it.editText?.addTextChangedListener(SpaceCollapsingWatcher())
                it.editText?.clearInputFlag()
            }
            // Digit masks: a date such as 01.02.2000, and a number split into four then six
            // digits, such as 1234 567890.
            birthDateLayout.applyInputMask("[00].[00].[0000]")
            passportNumberLayout.applyInputMask("[0000] [000000]")

            /**
             * Вешает форму на IME Done
             */
            passportNumberLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {

                    // Done on the number field calls the same presenter method as the save button;
                    // other actions return false so the system handles them.
                    EditorInfo.IME_ACTION_DONE -> presenter.showInitialState()
                    else -> return@setOnEditorActionListener false
                }
                // Returning true marks the Done action as consumed.
                true
            }
        }
    }

    private fun setupValidation() {
        with(binding.llSearchByPassport) {
            // Any edit clears that field's error state, so a validation error disappears as soon
            // as the user changes the field.
            credentialsInputs.tilSurname.addTextChangedListener { _, _, _, _ ->
                credentialsInputs.tilSurname.setErrorState(false)
            }
            credentialsInputs.tilName.addTextChangedListener { _, _, _, _ ->
                credentialsInputs.tilName.setErrorState(false)
            }
            credentialsInputs.tilPatronymic.addTextChangedListener { _, _, _, _ ->
                credentialsInputs.tilPatronymic.setErrorState(false)
            }
            birthDateLayout.apply {
                // Keeps the focus listener already set on the date field so the new one can chain
                // to it rather than replace it.
                var listener = this.editText?.onFocusChangeListener
                editText?.let {
                    EditTextChangeWatcher.addTextChangedListener(it) { _, _, _, _ -> setErrorState(false) }
                }
                // The date hint shows only while the field has focus; otherwise the hint is blank.
                editText?.onFocusChangeListener =
                    View.OnFocusChangeListener { v, hasFocus ->
                        (v as EditText).hint =
                            if (hasFocus) getString(R.string.search_inn_date_hint) else ""
                        // Passes the event on to the earlier listener, if there was one.
                        listener?.onFocusChange(v, hasFocus)
                    }
                editText?.run {
                    // Для вызова метода onFocusChanged
                    requestFocus()
                    // Focusing and then clearing runs the listener once, so the hint starts in its
                    // unfocused, blank state.
                    clearFocus()
                }
            }
            passportNumberLayout.addTextChangedListener { _, _, _, _ ->
                passportNumberLayout.setErrorState(false)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PassportProfileBinding = PassportProfileBinding.inflate(inflater, container, false)

    /**
     * The toolbar back arrow leaves the screen through goBack, which also hides the keyboard.
     */
    override fun View.onViewBound() {
        with(binding.inToolbar.toolbar) {
            title = context.getString(R.string.profile_passport_title_edit)
            setNavigationOnClickListener {
                goBack()
            }
            inflateMenu(R.menu.menu_profile_edit)
            // Every menu item click goes to presenter.showPassportNumber(), whichever item was
            // chosen, and is reported as handled.
            setOnMenuItemClickListener {
                presenter.showPassportNumber()
                true
            }
        }
        setupInputs()
        setupValidation()

        // Save calls presenter.showInitialState(), the same call the IME Done action makes.
        binding.btnSave.setOnClickListener {
            presenter.showInitialState()
        }
    }

    override fun hideKeyboard() {
        // Does nothing when the fragment is detached or has no view.
        context?.run { view?.run { hideKeyboardFor(this@run) } }
    }

    override fun goBack() {
        // Nothing happens when the fragment has no activity.
        activity?.run {
            hideKeyboard()
            onBackPressed()
        }
    }

    override fun showValidationErrors(validationResult: Map<Int, String?>) {
        for ((key, value) in validationResult) {
            // Keys are TextInputLayout view ids, as built in submitForm; a null value clears that
            // field's error, and ids not found in the view are skipped.
            view?.findViewById<TextInputLayout>(key)?.error = value
        }
    }

    override fun submitForm() {
        with(binding.llSearchByPassport) {
            // The name fields are trimmed in place before they are read, so the user sees the same
            // text the presenter receives.
            credentialsInputs.tilSurname.trimFieldText()
            credentialsInputs.tilName.trimFieldText()
            credentialsInputs.tilPatronymic.trimFieldText()

            // Keys are layout ids so that showValidationErrors can route each error back to its
            // field.
            val inputList = mapOf(
                credentialsInputs.tilSurname.id to credentialsInputs.tilSurname.getInputText(),
                credentialsInputs.tilName.id to credentialsInputs.tilName.getInputText(),
                credentialsInputs.tilPatronymic.id to credentialsInputs.tilPatronymic.getInputText(),
                birthDateLayout.id to birthDateLayout.getInputText(),
                passportNumberLayout.id to passportNumberLayout.getInputText()
            )
            presenter.validateAndSaveFields(inputList)
        }
    }

    override fun showPassport(passport: Passport) {
        with(binding.llSearchByPassport) {
            credentialsInputs.tilSurname.setTextWithoutHintAnimation(passport.surname)
            credentialsInputs.tilName.setTextWithoutHintAnimation(passport.name)
            credentialsInputs.tilPatronymic.setTextWithoutHintAnimation(passport.patronymic)
            // Birthday millis are formatted as dd.MM.yyyy, the same shape as the date input mask.
            birthDateLayout.setTextWithoutHintAnimation(
                DateUtils.formatMillis(
                    passport.birthday,
                    "dd.MM.yyyy"
                )
            )
            passportNumberLayout.setTextWithoutHintAnimation(passport.number)
        }
    }

    override fun showDatePicker() {
        // Shows the LoadingDialog; hideDatePicker and showResult dismiss it.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showConfirmDialog(passportNumber: String) {
        context?.let {
            // Not shown when detached; Yes calls presenter.deletePassport(), and No only closes
            // the dialog.
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_passport_dialog_message, passportNumber))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.deletePassport()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    override fun showResult(payload: Bundle) {
        // Dismisses the LoadingDialog first, then shows the payload's error message as a toast if
        // the fragment is still attached.
        LoadingDialog.dismiss(childFragmentManager)
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun hideDatePicker() {
        LoadingDialog.dismiss(childFragmentManager)
    }
}
