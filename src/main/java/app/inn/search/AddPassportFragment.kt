/*
 * Collects a person's surname, name, patronymic, birth date and passport number and passes them to
 * AddPassportPresenter, which drives the screen through the AddPassportView callbacks implemented
 * here. The accept button and the keyboard Done action only call presenter.resetViewState.
 * Checking happens when the presenter calls validateFields, which sends the inputs to checkFields
 * keyed by layout id. Submitting happens when it calls submitPassportData, which sends them to
 * addPassport. Errors come back keyed by the same ids and clear per field on edit. In the tax
 * documents variant the header is trimmed down, and the accept and skip clicks go to the parent
 * fragment as fragment results.
 */
package app.inn.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.EditTextChangeWatcher
import app.inject.SpaceCollapsingWatcher
import app.inject.addTextChangedListener
import app.inject.applyInputMask
import app.inject.clearInputFlag
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboardFor
import app.inject.setClickableSpan
import app.inject.setErrorState
import app.inject.showToastMessage
import app.ui.binding.AddPassportFragmentBinding
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.passport.AddPassportPresenter
import ru.rostaxes.android.R

class AddPassportFragment : BaseBindingFragment<AddPassportFragmentBinding>(), AddPassportView {

    companion object {
        /**
         * Stores the flag under the key that hideToolbarForTaxDocs reads back.
         */
        fun newInstance(isFromTaxDocs: Boolean) = AddPassportFragment().apply {
            arguments = bundleOf("argument_is_from_tax_docs" to isFromTaxDocs)
        }
    }

    /**
     * Created lazily by moxy from the app component; a fragment without arguments passes an empty
     * bundle rather than null.
     */
    private val presenter: AddPassportPresenter by moxyPresenter {
        App.component.addPassportPresenter.apply {
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddPassportFragmentBinding =
        AddPassportFragmentBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        binding.toolbarView.toolbar.setNavigationOnClickListener { onBackClick(it) }
        setupTextWatchers()
        setupFieldValidators()
        binding.btnAccept.setOnClickListener { onNextClick(it) }
        hideToolbarForTaxDocs()
        setupOfferText()
    }

    /**
     * Trims the three name fields in place, so the user sees the trimmed text, then keys all five
     * values by TextInputLayout id; showValidationErrors relies on these same ids to find each
     * layout.
     */
    override fun validateFields() {
        val taxesView = binding.searchByPassportView
        val divingView = taxesView.credentialsInputs
        divingView.apply {
            tilSurname.apply { trimFieldText(this) }
            tilName.apply { trimFieldText(this) }
            tilPatronymic.apply { trimFieldText(this) }
        }
        val inputs = mapOf(
            divingView.tilSurname.id to divingView.tilSurname.getInputText(),
            divingView.tilName.id to divingView.tilName.getInputText(),
            divingView.tilPatronymic.id to divingView.tilPatronymic.getInputText(),
            taxesView.birthDateLayout.id to taxesView.birthDateLayout.getInputText(),
            taxesView.passportNumberLayout.id to taxesView.passportNumberLayout.getInputText(),
        )
        presenter.checkFields(inputs)
    }

    /**
     * Ids with no matching TextInputLayout, or a call after the view is gone, are skipped; fields
     * absent from the map keep any error they already show.
     */
    override fun showValidationErrors(validationResult: Map<Int, String>) {
        validationResult.forEach { (viewId, error) ->
            view?.also { rootView ->
                rootView.findViewById<TextInputLayout>(viewId)?.also { textInput ->
                    textInput.error = error
                }
            }
        }
    }

    private fun setupTextWatchers() {
        binding.searchByPassportView.apply {
            // Name fields get a space-collapsing watcher and clearInputFlag. The date and passport
            // fields get fixed masks instead: the date takes eight digits grouped two, two and
            // four with dots, and the passport number takes four then six digits.
            listOf(credentialsInputs.tilSurname, credentialsInputs.tilName, credentialsInputs.tilPatronymic).forEach {
                it.editText?.addTextChangedListener(SpaceCollapsingWatcher())
                it.editText?.clearInputFlag()
            }
            birthDateLayout.applyInputMask("[00].[00].[0000]")
            passportNumberLayout.applyInputMask("[0000] [000000]")

            // Done on the passport field acts like the accept button; true consumes it, while
            // other actions return false so default handling runs.
            passportNumberLayout.editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    presenter.resetViewState()
                    return@setOnEditorActionListener true
                }

                false
            }
        }
    }

    /**
     * Null text becomes an empty string.
     */
    private fun trimFieldText(textInputLayout: TextInputLayout) {
        textInputLayout.editText?.apply {
            setText(this.text?.toString()?.trim() ?: "")
        }
    }

    private fun onBackClick(view: View) = activity?.onBackPressed()

    private fun onNextClick(view: View) {
        presenter.resetViewState()
    }

    /**
     * Each field clears its own error on any text change, so an error from showValidationErrors
     * disappears once that field is edited; the birth date gets the same inside
     * setupBirthDateFocus.
     */
    private fun setupFieldValidators() {
        val taxesView = binding.searchByPassportView
        val divingView = taxesView.credentialsInputs
        divingView.apply {
            tilSurname.addTextChangedListener { _, _, _, _ ->
                tilSurname.setErrorState(false)
            }

            tilName.addTextChangedListener { _, _, _, _ ->
                tilName.setErrorState(false)
            }

            tilPatronymic.addTextChangedListener { _, _, _, _ ->
                tilPatronymic.setErrorState(false)
            }
        }

        taxesView.apply {
            setupBirthDateFocus(birthDateLayout)

            passportNumberLayout.addTextChangedListener { _, _, _, _ ->
                passportNumberLayout.setErrorState(false)
            }
        }
    }

    /**
     * Does nothing without a context; otherwise MainActivity is opened with the tag_taxes tag and
     * the number as an extra.
     */
    override fun openTaxesWithNumber(number: String) {
        context?.also { context ->
            startActivity(MainActivity.createIntent(context, "tag_taxes").apply {
                putExtra("extra_added_doc_number", number)
            })
        }
    }

    private fun hideToolbarForTaxDocs() {
        // Missing arguments or key count as false, leaving the inflated layout untouched.
        val isFromTaxDocs = arguments?.getBoolean("argument_is_from_tax_docs", false) ?: false
        // Toolbar, image and title are hidden and the subtitle shown; nothing is reverted when the
        // flag is false.
        if (isFromTaxDocs) {
            binding.apply {
                toolbarView.toolbar.isVisible = false
                ivImage.isVisible = false
                tvTitle.isVisible = false
                tvSubtitle.isVisible = true
            }
        }
    }

    /**
     * Needs both a context and a view, so it is a no-op before attachment or after the view is
     * destroyed.
     */
    override fun hideKeyboard() {
        context?.also { context ->
            view?.also { view ->
                hideKeyboardFor(context, view)
            }
        }
    }

    override fun setRegistrationVisible(isVisible: Boolean) {
        binding.registrationView.container.isVisible = isVisible
    }

    private fun setupOfferText() {
        binding.registrationView.skipText.setOnClickListener(::onSkipRegistrationClick)
        val typeText = getString(R.string.registration_offer_inn)
        val spanText = getString(R.string.registration_offer_span)
        // Only the span part of the offer sentence is clickable; with no activity attached the
        // handler returns without opening the document.
        binding.registrationView.offerText.setClickableSpan(typeText, spanText) {
            val context = activity ?: return@setClickableSpan
            val title = getString(R.string.registration_offer_title)
            startActivity(DocumentActivity.createIntent(context, title, DocumentPresenter.Type.OFFER))
        }
    }

    /**
     * Uses the same request key as onAcceptClick; the parent tells them apart by which boolean
     * argument is present.
     */
    private fun onSkipRegistrationClick(view: View) =
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_skip_registration_click" to true)
        )

    private fun setupBirthDateFocus(layout: TextInputLayout) {
        layout.editText?.let {
            EditTextChangeWatcher.addTextChangedListener(it) { _, _, _, _ ->
                layout.setErrorState(false)
            }
            // The existing focus listener is kept and called after the hint update, so replacing
            // it does not drop earlier behaviour.
            val oldOnFocusChangeListener = it.onFocusChangeListener

            it.setOnFocusChangeListener { view, hasFocus ->
                (view as EditText).hint = if (hasFocus) {
                    getString(R.string.search_inn_date_hint)
                } else {
                    ""
                }
                oldOnFocusChangeListener?.onFocusChange(view, hasFocus)
            }

            // Focusing then clearing focus runs the new listener, so when focus is obtained the
            // hint ends up empty until the user focuses the field.
            it.requestFocus()
            it.clearFocus()
        }
    }

    /**
     * Both this and showDocumentDialog act on the same LoadingDialog in the child fragment
     * manager, this one showing it and the other dismissing it.
     */
    override fun showDatePicker() = LoadingDialog.show(childFragmentManager)

    override fun showDocumentDialog() = LoadingDialog.dismiss(childFragmentManager)

    /**
     * Reads the field texts again; because validateFields trims the names in place, calling it
     * first means the names sent here are trimmed too.
     */
    override fun submitPassportData() {
        binding.searchByPassportView.apply {
            presenter.addPassport(
                surname = credentialsInputs.tilSurname.getInputText(),
                name = credentialsInputs.tilName.getInputText(),
                patronymic = credentialsInputs.tilPatronymic.getInputText(),
                birthDate = birthDateLayout.getInputText(),
                passport = passportNumberLayout.getInputText()
            )
        }
    }

    /**
     * The message is built from the payload with the current context; nothing is shown when
     * detached.
     */
    override fun showPayloadError(payload: Bundle) {
        context?.also { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    /**
     * Hands the accept to the parent through a fragment result instead of submitting here.
     */
    override fun onAcceptClick() {
        parentFragmentManager.setFragmentResult(
            "request_key_tax_docs",
            bundleOf("request_arg_child_accept_click" to true)
        )
    }
}
